/*
 * Supplies a fixed table of numbered runtime, communication, database and user-interface messages,
 * mostly in Spanish, through the standard ResourceBundle lookup. A static initializer fills one
 * shared Properties table once, when the class is first initialized, mapping string codes such as
 * "30" or "4210" to message texts. Many texts carry {0}-style placeholders, which are left for the
 * caller to fill. handleGetObject and getKeys both read that same table, so every instance sees
 * identical contents, and nothing is written after class initialization.
 */
package resources;

import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Extends ResourceBundle directly, so it must supply both handleGetObject and getKeys itself. The
 * public no-argument constructor lets ResourceBundle.getBundle create it reflectively, and it does
 * no work because all data lives in the static table.
 */
public class csumessages_sp extends ResourceBundle 
{

  /**
   * Properties extends Hashtable<Object,Object>, so the field can hold it under the raw superclass
   * type. Only the Hashtable methods put, get and keys are used, so Properties features such as
   * getProperty with its defaults chain play no part in lookups.
   */
  private static java.util.Hashtable ht = new Properties();
 /**
  * Runs once, during class initialization, which the JVM completes before any other thread can use
  * the class, so lookups never see a half-filled table. Keys are String objects: a lookup with the
  * Integer 30 or with "030" would not match "30". A repeated put with an existing key would
  * silently replace the earlier text.
  */
 static 
 {	
    // Codes 30 to 46 describe application and database failures. Codes 42 and 43 have no entry, so
    // handleGetObject returns null for them, and ResourceBundle.getObject then tries a parent
    // bundle or throws MissingResourceException.
    ht.put("30", "Fallo en la aplicaci\u00a2n - Las actualizaciones han sido guardadas");
    ht.put("31", "El fallo en el procedimiento de salida ha sido:");
    // {0} is a java.text.MessageFormat-style argument slot. The text is stored and returned
    // unformatted, so only a caller that formats it, for example with argument 17, gets "... =
    // 17".
    ht.put("32", "Ultimo o actual identificador de bloque de acci\u00a2n   = {0}");
    ht.put("33", "Ultimo o actual nombre de bloque de acci\u00a2n  = {0}");
    ht.put("34", "Ultima o actual sentencia de la base de datos = {0}");
    ht.put("35", "Sentencia que est\u00a0 siendo procesada  = {0}");
    ht.put("36", "*** Saturaci\u00a2n fatal en la vista ***");
    ht.put("37", "*** Error Fatal ***");
    ht.put("38", "*** Error Fatal en la base de datos ***");
    ht.put("39", "Ultimo estado BD = {0}");
    // The literal f before {0} stays in the output: formatting with argument 12 gives "campo =
    // f12". Code 41 follows the same pattern, and code 45 uses the letter a instead.
    ht.put("40", "Desajuste en los valores permitidos, campo = f{0}");
    ht.put("41", "Desajuste en los datos recuperados, campo = f{0}");
    ht.put("44", "*** Oprimir Aceptar para continuar ***");
    ht.put("45", "Los dato no se ajustan al tipo, atributo = a{0}");
    ht.put("46", "*** Proceso terminado ***");
    // Codes 130 to 156 report rejected arguments and internal errors from string, date, time,
    // numeric conversion, sort and filter routines. Among them, only 146 and 149 carry a
    // placeholder, one argument each.
    ht.put("130", "Error interno: par\u00a0metros no v\u00a0lidos - Contactar con mantenimiento");
    // The 255 limit here and in code 135 is part of the message text only; nothing in this class
    // checks any length.
    ht.put("131", "La longitud de la cadena de entrada excede de 255 caracteres");
    ht.put("132", "La longitud de la subcadena excede la de la cadena de entrada");
    ht.put("133", "La posici\u00a2n de comienzo de la subcadena excede la longitud de la cadena de entrad");
    ht.put("134", "Posici\u00a2n de comienzo + longitud que excede la cadena de entrada");
    ht.put("135", "La concatenaci\u00a2n de las cadenas de entrada exceden 255 caracteres");
    ht.put("136", "Los par\u00a0metros num\u201aricos de entrada tienen que ser positivos");
    ht.put("137", "La fecha de entrada no fue v\u00a0lida");
    ht.put("138", "El formato de la fecha de entrada no fue v\u00a0lido");
    ht.put("139", "Error interno: la fecha calculada no es v\u00a0lida - Contactar con mantenimiento");
    // The comma-separated figure sits outside any braces, so MessageFormat would leave it exactly
    // as written.
    ht.put("140", "El n\u00a3mero de d\u00a1as de tipo entero que excede 3,652,059");
    ht.put("141", "La hora de entrada no fue v\u00a0lida");
    ht.put("142", "El formato de la hora de entrada no fue v\u00a0lido");
    ht.put("143", "Cadena de entrada no v\u00a0lida:  no se puede convertir a num\u201arico");
    ht.put("144", "Error interno: convirtiendo una cadena a num\u201arico - Contactar con mantenimiento");
    ht.put("145", "Longitud no v\u00a0lida para una cadena a convertir, 0< longitud< 16");
    ht.put("146", "Error en una rutina CA Gen en ejecuci\u00a2n: {0}");
    ht.put("147", "Un incremento en la fecha dar\u00a1a como resultado un rango de fecha no v\u00a0lido");
    ht.put("148", "Error interno: el tiempo calculado no es v\u00a0lido - Contactar con mantenimiento");
    ht.put("149", "Error en una funci\u00a2n proporcionada por CA Gen: {0}");
    ht.put("150", "La duraci\u00a2n de la fecha de entrada no fue v\u00a0lida");
    ht.put("151", "La duraci\u00a2n de la hora de entrada no fue v\u00a0lida");
    ht.put("152", "Los datos no pueden ser borrados porque una relaci\u00a2n lo restringe");
    ht.put("153", "Fallo en la asignaci\u00a2n de memoria");
    ht.put("154", "Filtro o argumento para sort no v\u00a0lidos");
    ht.put("155", "Filtro o cadena para sort no contienen argumentos");
    ht.put("156", "Error interno en filtro o sort");
    
    //server messages:
	ht.put("161", "N\u00famero m\u00e1ximo de intentos excedido. Aplicaci\u00f3n terminada.");
	// Codes 161 to 164 form their own block. Codes 162 and 163 end with a colon and carry no
	// placeholder, so any detail text has to be shown separately from this string.
	ht.put("162", "Petici\u00f3n de Aplicaci\u00f3n terminada. Mensaje de error de SGBD a continuaci\u00f3n:");
	ht.put("163", "Petici\u00f3n de Aplicaci\u00f3n terminada. Mensaje de error a continuaci\u00f3n:");
	ht.put("164", "SQLCODE=0: No ha ocurrido ning\u00fan error en el SGBD.");
    
    //SOAP messages
    ht.put("301","Error insufficient memory to perform external call");
    // Codes 301 to 324 are stored in English and carry no placeholders. They are returned
    // verbatim, like every other entry.
    ht.put("302","Error deallocation error performing external call");
    ht.put("303","Error invalid handle trying to perform external call");
    ht.put("304","Error invalid (NULL) value trying to perform external call");
    ht.put("305","Error could not locate value trying to perform external call");
    ht.put("306","Error invalid conversion trying to perform external call");
    ht.put("307","Error value exceeds maximum digits performing external call");
    ht.put("308","Error value exceeds maximum length performing external call");
    ht.put("309","Error invalid value performing external call");
    ht.put("310","Error invalid name trying to perform external call");
    ht.put("311","Error invalid namespace trying to perform external call");
    ht.put("312","Error invalid occurrence given trying to perform external call");
    ht.put("313","Error invalid SOAPType performing external call");
    ht.put("314","Error invalid operation name performing external call");
    ht.put("315","Error invalid URL performing external call");
    ht.put("316","Error invalid soapaction performing external call");
    ht.put("317","Error invalid parent ID performing external call");
    ht.put("318","Error duplicate UID performing external call");
    ht.put("319","Error invalid XMLType performing external call");
    ht.put("320","Error invalid occurs value performing external call");
    ht.put("321","Error invalid parent element type performing external call");
    ht.put("322","Error occurred while performing external call");
    ht.put("323","Error uid could not be located performing external call");
    ht.put("324","Error invalid RGV level performing external call");

    
    // Codes 600 to 640 cover client-server transport, queue, semaphore, socket and client exit
    // failures. Each is a fixed string with no argument slot.
    ht.put("600", "Error trasladando el buffer en formato com\u00a3n al buffer gurb");
    ht.put("601", "Error trasladando el buffer en formato com\u00a3n a vistas");
    ht.put("602", "Proceso cooperativo remoto activado");
    ht.put("603", "Oprimir cualquier tecla para salir");
    ht.put("604", "Remontado de paso de procedimiento y c\u00a2digo de transacci\u00a2n");
    ht.put("605", "Error fuera de la memoria");
    ht.put("606", "No se puede conectar a la cola del gestor de cliente");
    ht.put("607", "No se puede crear un sem\u00a0foro de sistema p\u00a3blico");
    ht.put("608", "Error escribiendo en la cola del gestor de cliente");
    ht.put("609", "Error enviando/recibiendo un mensaje");
    ht.put("610", "Error trasladando el buffer en formato com\u00a3n para entrada");
    ht.put("611", "Error trasladando el buffer en formato com\u00a3n para salida");
    ht.put("612", "Error intentando obtener un socket");
    ht.put("613", "Error conectando un socket a un servidor remoto");
    ht.put("614", "Error enviando un mensaje de seguridad");
    ht.put("615", "Error recibiendo una mensaje en cadena");
    ht.put("616", "Respuesta no v\u00a0lida para Windows");
    ht.put("617", "Error enviando un mensaje en cadena");
    ht.put("618", "Error desconectando del ordenador central");
    ht.put("619", "Error desconocido accediendo al servidor");
    ht.put("620", "Error accediendo a la cola del sevidor de comunicaciones");
    ht.put("621", "Error creando un sem\u00a0foro, no se puede acceder al servidor");
    ht.put("622", "Error creando un sem\u00a0foro en el servidor antes de llamar");
    ht.put("623", "Error escribiendo en la cola del servidor");
    ht.put("624", "Error esperando en el sem\u00a0foro del servidor");
    ht.put("625", "Error en el proceso de comunicaciones TIRCOMM");
    ht.put("626", "Error cliente/servidor send/recv protocolo no sincronizado");
    ht.put("627", "Error recibida confirmaci\u00a2n incorrecta del servidor");
    ht.put("628", "Error IMS no soportado");
    ht.put("629", "Error el gestor de cliente no podr\u00a1a enviar datos al servidor");
    ht.put("630", "Error gestor de cliente parado");
    ht.put("631", "Error enlace o estado de salida no establecido en el ordenador central");
    ht.put("632", "Error el c\u00a2digo de transacci\u00a2n requerido no existe");
    ht.put("633", "Error fallo en la conexi\u00a2n con la base de datos");
    ht.put("634", "Error fallo en la exit de seguridad de token del cliente");
    ht.put("635", "Error sobreescritura de buffer en la exit de seguridad de token del cliente");
    ht.put("636", "Error fallo en la exit de encriptaci\u00f3n del cliente");
    ht.put("637", "Error sobreescritura de bugger en la exit de encriptaci\u00f3n del cliente");
    ht.put("638", "Error fallo en la exit de desencriptaci\u00f3n del cliente");
    ht.put("639", "Error sobreescritura de bugger en la exit de desencriptaci\u00f3n del cliente");
    ht.put("640", "Error desencriptaci\u00f3n fall\u00f3 al desencriptar un mensaje encriptado");
    // common client execution library Acr messages
    ht.put("701", "Error identificaci\u00a2n de conversi\u00a2n incorrecta");
    // Codes 701 to 761 continue the block named by the comment above. Code 756 has no entry, so a
    // lookup for it falls through to ResourceBundle's parent-or-exception handling.
    ht.put("702", "Error alias de la LU incorrecto");
    ht.put("703", "Error control de retorno incorrecto");
    ht.put("704", "Error estado de retorno con datos incorrecto");
    ht.put("705", "Error seguridad defectuosa");
    ht.put("706", "Error nivel de sincronismo incorrecto");
    ht.put("707", "Error identidad TP incorrecta");
    ht.put("708", "Error desasignaci\u00a2n de tipo incorrecto");
    ht.put("709", "Error segmento de datos no v\u00a0lido");
    ht.put("710", "Error no uso del gestor SNA SVC");
    ht.put("711", "Error longitud PIP incorrecta");
    ht.put("712", "Error datos enviados de tipo no v\u00a0lido");
    ht.put("713", "Error modo de emparejamiento desconocido");
    ht.put("714", "Error chequeo de par\u00a0metro");
    ht.put("715", "Error estado de confirmaci\u00a2n incorrecto");
    ht.put("716", "Error desasignaci\u00a2n del estado incorrecto de confirmaci\u00a2n");
    ht.put("717", "Error desasignaci\u00a2n del estado incorrecto de nivelado");
    ht.put("718", "Error recibido un estado de espera incorrecto");
    ht.put("719", "Error env\u00a1o de datos no env\u00a1o de estado");
    ht.put("720", "Error demasiados tps");
    ht.put("721", "Error chequeo del estado");
    ht.put("722", "Error fallo de asignaci\u00a2n, no reintentar");
    ht.put("723", "Error fallo de asignaci\u00a2n, reintentar");
    ht.put("724", "Error desajuste del tipo de conversaci\u00a2n");
    ht.put("725", "Error PIP no permitido");
    ht.put("726", "Error PIP no especificado correctamente");
    ht.put("727", "Error seguridad no v\u00a0lida");
    ht.put("728", "Error nivel de sincronismo no soportado");
    ht.put("729", "Error nombre de tp no reconocido");
    ht.put("730", "Error programa de transacci\u00a2n no permite no reintentar");
    ht.put("731", "Error programa de transacci\u00a2n no permite reintentar");
    ht.put("732", "Error en asignaci\u00a2n");
    ht.put("733", "Error finalizaci\u00a2n anormal en desasignaci\u00a2n");
    ht.put("734", "Error en programa de finalizaci\u00a2n anormal en desasignaci\u00a2n");
    ht.put("735", "Error finalizaci\u00a2n anormal SVC en desasignaci\u00a2n");
    ht.put("736", "Error finalizaci\u00a2n anormal por temporizador en desasignaci\u00a2n");
    ht.put("737", "Error desasignaci\u00a2n normal");
    ht.put("738", "Error de programa, no truncamiento");
    ht.put("739", "Error de programa, truncamiento");
    ht.put("740", "Error de programa, purgando");
    ht.put("741", "Error fallo de conversi\u00a2n no reintentar");
    ht.put("742", "Error fallo de conversi\u00a2n reintentar");
    ht.put("743", "Error SVC no truncamiento");
    ht.put("744", "Error SVC truncamiento");
    ht.put("745", "Error SVC purgando");
    ht.put("746", "Error no satisfactorio");
    ht.put("747", "Error tipo de conversaci\u00a2n mezclado");
    ht.put("748", "Error cancelado");
    ht.put("749", "Error tp ocupado");
    ht.put("750", "Error subsistema de comunicaciones finalizado de forma anormal");
    ht.put("751", "Error subsistema de comunicaciones no cargado");
    ht.put("752", "Error segmento verbal no v\u00a0lido");
    ht.put("753", "Error no esperado en el DOS");
    ht.put("754", "Error pila demasiado peque\u00a4a");
    ht.put("755", "Error verbo no v\u00a0lido");
    ht.put("757", "Error nombre de tp no definido");
    ht.put("758", "Error gestor de conexi\u00a2n inactivo");
    ht.put("759", "Error asignaci\u00a2n no pendiente");
    ht.put("760", "Error proceso no v\u00a0lido");
    ht.put("761", "Error mensaje IMS");
    // Additional common client execution library acr messages
    ht.put("800", "Error protocolo de env\u00a1o incorrecto");
    // Codes 800 to 807 extend the preceding communication codes in a separate hundred range, again
    // as fixed strings.
    ht.put("801", "Error protocolo de confirmaci\u00a2n incorrecto");
    ht.put("802", "Error IMS");
    ht.put("803", "Error buffer de env\u00a1o no v\u00a0lido");
    ht.put("804", "Error buffer de recepci\u00a2n no v\u00a0lido");
    ht.put("805", "Error no se puede obtener el verbo de APPC");
    ht.put("806", "Error no se puede obtener el verbo de ACSSVC");
    ht.put("807", "Error comunicaci\u00a2n con condicional");

    // Additional common client execution library security messages
    ht.put("902", "Seguridad: Identificador de usuario no v\u00a0lido");
    // Codes 902 to 909 all begin with the same prefix. Code 901 has no entry and behaves like any
    // other absent key.
    ht.put("903", "Seguridad: Clave de acceso no v\u00a0lida");
    ht.put("904", "Seguridad: Usuario no autorizado para esta funci\u00a2n");
    ht.put("905", "Seguridad: Sistema no disponible");
    ht.put("906", "Seguridad: Usuario suspendido");
    ht.put("907", "Seguridad: El usuario ha de ser registrado de nuevo");
    ht.put("908", "Seguridad: Fin del tiempo; Por favor acceda");
    ht.put("909", "Seguridad: Error interno");

    
    // client execution library message boxes and errors (error numbers 1000-10000).
    ht.put("4000", "El procedimiento seleccion\u00a2 muchos items de una lista de selecci\u00a2n simple. Primero ha de ser seleccionado uno.");
    // Code 4001 takes one argument at {0}, and the parentheses around it are literal text. The
    // range 4000 to 4302 has gaps (4013, 4102, 4212) and one repeated text (4111 and 4214), so
    // callers must tell messages apart by key, not by wording.
    ht.put("4001", "el c\u00a2digo de transacci\u00a2n inicial ({0}) del flujo de di\u00a0logo no se puede encontrar en el m\u00a2dulo de cada destino");
    ht.put("4002", "acci\u00a2n de di\u00a0logo no v\u00a0lida");
    ht.put("4003", "El valor introducido no est\u00e1 en la lista/rango de valores permitidos.");
    ht.put("4004", "Se han de introducir datos en este campo.");
    ht.put("4005", "Por favor, seleccione una l\u00a1nea de la lista");
    ht.put("4006", "Por favor, seleccione un bot\u00a2n de este grupo");
    ht.put("4007", "No existe dominio para la pauta de edici\u00a2n");
    ht.put("4008", "La entrada tiene que ajustarse a la pauta:");
    ht.put("4009", "Ventana::getPosition no puede encontrar la informaci\u00a2n del grupo");
    ht.put("4010", "Ventana::getListid no puede encontrar la informaci\u00a2n de grupo");
    ht.put("4011", "Estilo de presentaci\u00a2n no v\u00a0lido");
    ht.put("4012", "el spool de impresi\u00a2n ha de estar activo para imprimir.");
    ht.put("4014", "error de acceso a contenedor - larelm");
    ht.put("4015", "Demasiados retornos en los estados de salida, solo se usar\u00a0n los 8 primeros.");
    ht.put("4016", "Demasiados retornos en los comandos, solo se usar\u00a0n los 8 primeros.");
    ht.put("4017", "No se puede encontrar el c\u00a2digo del paso de procedimiento remoto (TIRLIPS fall\u00a2)");
    ht.put("4018", "Los flujos TRANSFER cooperativos no son soportados.");
    ht.put("4019", "Petici\u00a2n anormal de terminaci\u00a2n del programa");
    ht.put("4020", "El paso de procedimiento sin pantalla {0} fue usado por un flujo de di\u00a0logo display-first.");
    ht.put("4021", "El paso de procedimiento sin pantalla {0} fue ejecutado y no caus\u00a2 flujo.");
    ht.put("4022", "No se soporta Display para el paso {0} mientras el pstep usage est\u00e9 activo.");
    // Two-argument texts use {0} and {1} in order: formatting with "A" and "B" puts A where {0}
    // stands and B where {1} stands, regardless of which argument the sentence mentions first.
    ht.put("4023", "No se permite el transfer desde el pstep {0} al pstep {1} mientras el pstep usage est\u00e1 activo.");
    ht.put("4024", "El USE desde el pstep {0} al pstep {1} no est\u00e1 implementado en este programa.");
    ht.put("4025", "El Flow desde el pstep {0} al pstep {1} no est\u00e1 implementado en este programa.");
    ht.put("4100", "Confirmaci\u00a2n");
    ht.put("4101", "Aviso");
    ht.put("4103", "Error fatal interno");
    ht.put("4104", "Error en valor permitido");
    ht.put("4105", "Error en entrada requerida");
    ht.put("4106", "Error de validaci\u00a2n de la pauta de entrada");
    ht.put("4107", "Mensaje de tipo desconocido");
    ht.put("4108", "Informacional");
    ht.put("4109", "Memoria insuficiente para continuar.");
    ht.put("4110", "!Puntero nulo liberado!");
    ht.put("4111", "!Memoria liberada dos veces!");
    ht.put("4112", "!Liberada memoria que no hab\u00eda sido asignada!");
    ht.put("4150", "Fallo de carga din\u00a0mica {0} en el m\u00a2dulo {1}.");
    ht.put("4151", "WRGLB fall\u00a2 al reintentar editar la pauta de edici\u00a2n.");
    ht.put("4201", "Justificaci\u00a2n no v\u00a0lida en la listbox");
    ht.put("4202", "No es posible cargar el cursor. Windows se est\u00a0 ejecutando con poco espacio.");
    ht.put("4203", "No se puede encontrar la tabla principal de ayuda para esta aplicaci\u00a2n.");
    ht.put("4204", "No se puede encontrar el recurso de ayuda para esta ventana.");
    ht.put("4205", "No se puede encontrar la tabla de ayuda para esta ventana.");
    ht.put("4206", "Flujo hacia un m\u00a2dulo de carga no responde.");
    ht.put("4207", "!No se recibi\u00a2 informaci\u00a2n del flujo!");
    ht.put("4208", "!No se puede completar el flujo de retorno!");
    ht.put("4209", "!Fuera de la memoria!");
    // Three slots: with arguments "X", 5 and "denied", the text would end "(X), ... = 5 (denied)".
    // The parentheses and equals sign are literal.
    ht.put("4210", "No se puede arrancar el m\u00a2dulo de carga ({0}), c\u00a2digo de retorno = {1} ({2})");
    ht.put("4211", "No se puede encontrar el puntero XlmInfo2 para este flujo de di\u00a0logo de m\u00a2dulo de carga.");
    ht.put("4213", "!Apuntador nulo liberado!");
    ht.put("4214", "!Memoria liberada dos veces!");
    ht.put("4215", "!Liberada memoria que no hab\u00a1a sido asignada!");
    ht.put("4216", "!No se puede crear una caja de di\u00a0logo!");
    ht.put("4250", "Registro de clase de ventana fall\u00a2");
    ht.put("4251", "No se pudo arrancar Hyper-ayuda");
    ht.put("4252", "No se puede arrancar WinHelp");
    ht.put("4260", "No se pudo encontrar texto de ayuda");
    ht.put("4261", "No se pudo encontrar Hyper-ayuda");
    ht.put("4300", "Incapaz de cargar la DLL {0}, c\u00f3digo asociado {1}");
    ht.put("4301", "Fall\u00f3 la locaclizaci\u00f3n de la estructura win_head en la DLL {0}");
    ht.put("4302", "Fall\u00f3 la localizaci\u00f3n de la funci\u00f3n CA Gen_Programinit en {0}");
        
        
    // Database support messages
    // ODBC 
    ht.put("4501", "No se puede conectar a la base de datos");
    // Commit and rollback failures have identical wording under several database blocks (4502,
    // 4604, 4706). Only the key shows which block reported them.
    ht.put("4502", "No se puede hacer Commit");
    ht.put("4503", "No es posible desconectar de la base de datos");
    ht.put("4504", "No se puede hacer Rollback");
        
    // MS/SQL
    ht.put("4601", "No se puede conectar al servidor");
    ht.put("4602", "No se puede usar la base de datos");
    ht.put("4603", "No es posible dejar de usar el servidor {0},sqlcode = {1}");
    ht.put("4604", "No se puede hacer Commit");
    ht.put("4605", "No se puede hacer Rollback");
    // Code 4606 takes two slots. Codes 4610 to 4613 take three or four, and their last argument is
    // appended after a period as free text.
    ht.put("4606", "L\u00a1nea de error de programa ({0}). SQLCODE=({1})");
    ht.put("4607", "En conexi\u00a2n [{0}]");
    ht.put("4608", "Servidor: [{0}]");
    ht.put("4609", "Nombre del cursor: [{0}]");
    ht.put("4610", "Error SQL en servidor ({0}), Severidad ({1}), Estado ({2}). {3}");
    ht.put("4611", "Error en librer\u00a1a-BD ({0}), Severidad ({1}). {2}");
    ht.put("4612", "Error de ejecuci\u00a2n en c\u00f3digo SQL ({0}). {1}");
    ht.put("4613", "Error de sistema operativo ({0}), Severidad ({1}). {2}");
        
    //DB2 Messages
    ht.put("4701" , "El gestor de base de datos no puede ser arrancado {0}");
    // Keys in this block are still plain strings such as "4701"; the space before each comma is
    // only layout and does not change the key.
    ht.put("4702" , "El alias de base de datos {0} no se puede catalogar");
    ht.put("4703" , "El alias de base de datos {0} no est\u00a0 catalogado en el cliente DBM");
    ht.put("4704" , "No se puede arrancar usando la base de datos {0}");
    ht.put("4705" , "No se puede parar usando la base de datos {0}");
    ht.put("4706" , "No se puede hacer Commit");
    ht.put("4707" , "No se puede hacer Rollback");
        
    //MSSQL2K messages
    ht.put("4801" , "No se puede conectar a la base de datos MS/SQL");
    ht.put("4802" , "No se puede hacer commit de la transacci\u00a2n para la base de datos MS/SQL");
    ht.put("4803" , "No se puede desconectar de la base de datos MS/SQL");
    ht.put("4804" , "No se puede hacer rollback de la transacci\u00a2n para la base de datos MS/SQL");        
    ht.put("4805" , "No se puede arrancar la transacci\u00a2n para la base de datosb MS/SQL");
    ht.put("4806" , "Mensaje del servidor");
    
    // i18n messages    
    ht.put("5001" , "Error de inicializaci\u00f3n de MB. Compruebe el fichero codepage.ini.");
    // Code 5002 is phrased as a question and has no placeholder; any reply handling belongs to
    // whoever shows it.
    ht.put("5002" , "Error de Code Page, \u00bfContinua?");
 }
  
  // public constructor
  public csumessages_sp() 
  {
  }
  
  /**
   * ResourceBundle.getObject, and through it getString, calls this method with the requested key.
   * It returns the stored text, or null when the key is absent, which lets ResourceBundle fall
   * back to a parent bundle or raise MissingResourceException.
   */
  public Object handleGetObject(java.lang.String key)
  {
    // Hashtable.get throws NullPointerException for a null key. The result is returned as an
    // Object, and getString's cast to String succeeds because every value put above is a String
    // literal.
    return ht.get(key);
  }

  // public method - getKeys
  // @param nothing
  // @return Enumeration
  public java.util.Enumeration getKeys()
  {
    // Enumerates only the keys of the shared table, in Hashtable's internal order rather than
    // numeric order. A new Enumeration is returned on each call.
    return ht.keys();
  }
  
  
}
