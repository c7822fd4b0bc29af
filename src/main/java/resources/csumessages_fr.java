/*
 * Supplies French message text for numeric message codes by extending java.util.ResourceBundle
 * with a single static lookup table. The static initializer fills the table once, when the class
 * is first initialized, and both overridden methods then only read it. A lookup such as
 * getString("37") reaches handleGetObject, which returns the stored text or null so that
 * ResourceBundle can try its parent bundle. Message texts that contain {0}, {1} and so on are
 * patterns for java.text.MessageFormat, so callers substitute values after the lookup.
 */
package resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

/**
* Title:        csumessages_fr
* Description:  Messages fr
*/

public class csumessages_fr extends ResourceBundle {
/**
 * The field is declared as Hashtable but holds a Properties, which is a Hashtable subclass, so
 * only Hashtable methods are used on it. It is static, so every instance of this bundle shares the
 * one table and no instance ever copies it. Entries are added only by the static block below, and
 * nothing removes or replaces them afterwards.
 */
private static Hashtable ht = new Properties();

  static  {

// Messages propres au serveur

		ht.put("30","Application interrompue - Retour en arri\u00e8re sur mise \u00e0 jour");
		ht.put("31","Donn\u00e9es de la proc\u00e9dure interrompue :");
		// In MessageFormat pattern syntax a doubled apostrophe yields one literal apostrophe. {0}
		// is replaced by the first format argument. For example, formatting this text with
		// argument 12 gives "Identifiant du bloc d'actions précédent ou en cours = 12".
		ht.put("32","Identifiant du bloc d''actions pr\u00e9c\u00e9dent ou en cours = {0}");
		ht.put("33","Nom du bloc d''actions pr\u00e9c\u00e9dent ou en cours = {0}");
		// Here {0} receives the statement text that the caller supplies, so the message's length
		// depends on that argument.
		ht.put("34","Instruction \u00e9x\u00e9cut\u00e9e sur la base de donn\u00e9es (pr\u00e9c\u00e9dente ou en cours) = {0}");
		ht.put("35","Instruction en cours d''\u00e9x\u00e9cution = {0}");

		// The asterisks are part of the text, so the stored value is returned with them exactly as
		// written here.
		ht.put("36","*** D\u00e9passement de capacit\u00e9 d'une vue d'information ***");
		ht.put("37","*** Erreur fatale ***");
		ht.put("38","*** Erreur fatale sur la Base de Donn\u00e9es ***");
		// Two spaces before the equals sign are stored as written, and {0} receives the status
		// value passed in by the caller.
		ht.put("39","Dernier statut BD  = {0}");
		// The letter f is literal text in front of the placeholder, so formatting with argument 7
		// gives "f7" at the end of the message. Entry 41 uses the same prefix, and entry 45 uses a
		// literal a in the same way.
		ht.put("40","Champ incompatible avec les valeurs permises = f{0}");
		ht.put("41","Donn\u00e9e incompatible, champ = f{0}");
		ht.put("44","*** Utilisez OK pour continuer ***");
		ht.put("45","La donn\u00e9e ne correspond pas au format, attribut = a{0}");
		ht.put("46","*** Traitement termin\u00e9 ***");

// Date and time messages

ht.put("130","Erreur Interne: Les param\u00e8tres sont invalides - Contactez votre support");
ht.put("131","La longueur de la cha\u00eene de caract\u00e8re d\u00e9passe 255");
ht.put("132","La longueur de la sous-cha\u00eene d\u00e9passe la longueur de la valeur saisie");
ht.put("133","La position de d\u00e9part de la sous-cha\u00eene d\u00e9passe la longueur de la cha\u00eene de caract\u00e8res saisie");
ht.put("134","La position de d\u00e9part plus la longueur d\u00e9passe la longueur de la cha\u00eene de caract\u00e8res");
ht.put("135","La cha\u00eene de caract\u00e8res concat\u00e9n\u00e9e d\u00e9passe 255 caract\u00e8res");
ht.put("136","La valeur en entr\u00e9e doit \u00eatre positive");
ht.put("137","La date saisie n'est pas valide");
ht.put("138","Le format de la date saisie n'est pas valide");
ht.put("139","Erreur Interne: la date calcul\u00e9e n'est pas valide - Contactez votre support");
ht.put("140","Le nombre de jours d\u00e9passe 3.652.059");
ht.put("141","L'heure saisie n'est pas valide");
ht.put("142","Le format de l'heure saisie n'est pas valide");
ht.put("143","La cha\u00eene de caract\u00e8res invalide n'est pas convertible en num\u00e9rique");
ht.put("144","Erreur Interne: Conversion en num\u00e9rique  - Contactez votre support");
ht.put("145","Longueur invalide pour la conversion de la cha\u00eene de caract\u00e8res, 0< longueur< 16");
// Entries 146 and 149 differ only in their wording around {0}; each takes one argument that
// describes the error.
ht.put("146","Une erreur est survenue dans le programme Composer : {0}");
ht.put("147","L'incr\u00e9mentation de la date g\u00e9n\u00e9rera une s\u00e9quence invalide");
ht.put("148","Erreur Interne: le temps calcul\u00e9 n'est pas valide - Contactez votre support");
ht.put("149","Une erreur est survenue dans la fonction Composer : {0}");
ht.put("150","La dur\u00e9e saisie doit \u00eatre en format date");
ht.put("151","La dur\u00e9e saisie n'est pas valide");

// Relationship messages

ht.put("152","La donn\u00e9e ne peut \u00eatre supprim\u00e9e car une relation existe");

// Filtering ad sorting messages

ht.put("153","Erreur d'allocation m\u00e9moire");
ht.put("154","Filtre ou argument de tri invalide");
ht.put("155","Argument manquant pour filtre ou tri");
ht.put("156","Erreur interne lors du tri ou du filtre");

// Deadlock detection messages

ht.put("161","Nombre d'essais maximum atteint. Application arr\u00eat\u00e9e.");

// SQL Statement Processing

ht.put("162","Apllication demand\u00e9e arr\u00eat\u00e9e.Msg d'erreur du DBMS ci-apr\u00e9s.");
ht.put("163","Application demand\u00e9e arr\u00eat\u00e9e. Msg d'erreur ci-apr\u00e9s.");
ht.put("164","SQLCODE = 0: Aucune erreur n'est survenue provenant du DBMS.");


// IBM-NET Calls

ht.put ("301","Error insufficient memory to perform external call");
ht.put ("302","Error deallocation error performing external call");
ht.put ("303","Error invalid handle trying to perform external call");
ht.put ("304","Error invalid (NULL) value trying to perform external call");
ht.put ("305","Error could not locate value trying to perform external call");
ht.put ("306","Error invalid conversion trying to perform external call");
ht.put ("307","Error value exceeds maximum digits performing external call");
ht.put ("308","Error value exceeds maximum length performing external call");
ht.put ("309","Error invalid value performing external call");
ht.put ("310","Error invalid name trying to perform external call");
ht.put ("311","Error invalid namespace trying to perform external call");
ht.put ("312","Error invalid occurrence given trying to perform external call");
ht.put ("313","Error invalid SOAPType performing external call");
ht.put ("314","Error invalid operation name performing external call");
ht.put ("315","Error invalid URL performing external call");
ht.put ("316","Error invalid soapaction performing external call");
ht.put ("317","Error invalid parent ID performing external call");
ht.put ("318","Error duplicate UID performing external call");
ht.put ("319","Error invalid XMLType performing external call");
ht.put ("320","Error invalid occurs value performing external call");
ht.put ("321","Error invalid parent element type performing external call");
ht.put ("322","Error occurred while performing external call");
ht.put ("323","Error uid could not be located performing external call");
ht.put ("324","Error invalid RGV level performing external call");

// JCom messages

ht.put ("600","Erreur de traduction du tampon de donn\u00e9es communes en (gurb) buffeur");
ht.put ("601","Erreur de traduction du tampon de donn\u00e9es communes en vues");
ht.put ("602","Le traitement coop\u00e9ratif \u00e0 distance \u00e9tait actif");
ht.put ("603","Appuyez sur une touche pour sortir");
ht.put ("604","L'\u00e9tape de proc\u00e9dure et le test interactif du code transaction sont restor\u00e9s");

// Send/Receive TP messages

ht.put ("605","Erreur - D\u00e9passement M\u00e9moire");
ht.put ("606","Connection impossible \u00e0 la file d'attente du Gestionnaire de Client");
ht.put ("607","Cr\u00e9ation impossible du syst\u00e8me s\u00e9maphore public");
ht.put ("608","Ecriture impossible dans la file d'attente du Gestionnaire de client");
ht.put ("609","Emission/R\u00e9ception du message impossible");
ht.put ("610","Erreur de traduction du tampon de donn\u00e9es communes en entr\u00e9e");
ht.put ("611","Erreur de traduction du tampon de donn\u00e9es communes en sortie");

// TIRSock errors messages

ht.put ("612","Erreur en essayant d'obtenir un socket");
ht.put ("613","Erreur de connection du socket sur le serveur \u00e0 distance");

// Client security messages
ht.put ("614","Erreur lors de l'envoi d'un message s\u00e9curit\u00e9");
ht.put ("615","Erreur de r\u00e9ception de message");
ht.put ("616","Longueur de la r\u00e9ponse invalide pour la fen\u00eatre");
ht.put ("617","Erreur d'envoi de message");
ht.put ("618","Erreur de d\u00e9connection de l'ordinateur central");
ht.put ("619","Erreur inconnue durant l'acc\u00e8s au serveur");


// Powertalk Erreurs

ht.put ("620","Erreur durant l'acc\u00e8s \u00e0 la file d'attente du serveur de communication");
ht.put ("621","Erreur durant la cr\u00e9ation du s\u00e9maphore, ne peut acc\u00e9der au serveur");
ht.put ("622","Erreur lors de la mise en place du s\u00e9maphore du serveur, avant l'appel");
ht.put ("623","Erreur d'\u00e9criture sur la file d'attente du serveur");
ht.put ("624","Erreur d'attente du s\u00e9maphore du serveur");
ht.put ("625","Erreur dans la zone de communications TIRCOMM");

// File d'attente du serveur

ht.put ("626","Erreur client/serveur, Protocole d'envoi/r\u00e9ception non synchronis\u00e9");
ht.put ("627","Erreur de confirmation re\u00e7ue du serveur");
ht.put ("628","Erreur IMS non support\u00e9");

// into TP messages

ht.put ("629","Erreur Le gestionnaire de client ne peut envoyer les donn\u00e9es au serveur");
ht.put ("630","Erreur Interruption du Gestionnaire de Client");
ht.put ("631","Erreur Lien ou retour ne sont pas connus sur l'ordinateur central");
ht.put ("632","Erreur Le code transaction demand\u00e9 n'existe pas");
ht.put ("633","Erreur La connection \u00e0 la base de donn\u00e9es est impossible");
ht.put ("634","Erreur Probl\u00e8me dans l'exit de s\u00e9curit\u00e9 du client");
ht.put ("635","Erreur R\u00e9\u00e9criture du tampon dans l'exit de s\u00e9curit\u00e9 du client");

// Error of Client Xcode TIRTCP.dll

ht.put ("636","Erreur Probl\u00e8me dans l'exit d'encryptage du client");
ht.put ("637","Erreur R\u00e9\u00e9criture du tampon dans l'exit d'encryptage du client");
ht.put ("638","Erreur Probl\u00e8me dans l'exit de d\u00e9cryptage du client");
ht.put ("639","Erreur R\u00e9\u00e9criture du tampon dans l'exit de d\u00e9cryptage du client");
ht.put ("640","Erreur Le d\u00e9cryptage a \u00e9chou\u00e9 pour un message encrypt\u00e9");

// TIRAPPC Erreurs

ht.put ("701","Erreur Identifiant de la conversion incorrect");
ht.put ("702","Erreur LU alias incorrect");
ht.put ("703","Erreur Contr\u00f4le de retour incorrect");
ht.put ("704","Erreur Statut de retour incorrect");
ht.put ("705","Erreur S\u00e9curit\u00e9 incorrecte");
ht.put ("706","Erreur Niveau de synchronisation incorrect");
ht.put ("707","Erreur Identifiant TP incorrect");
ht.put ("708","Erreur D\u00e9sallocation de type incorrect");
ht.put ("709","Erreur Segment de donn\u00e9es incorrect");
ht.put ("710","Erreur Gestionnaire SNA SVC non utilis\u00e9");
ht.put ("711","Erreur Longueur PIP incorrecte");
ht.put ("712","Erreur Envoi de donn\u00e9es de type invalide");
ht.put ("713","Erreur Mode partenaire inconnu");
ht.put ("714","Erreur V\u00e9rification param\u00e8tre");
ht.put ("715","Erreur Etat invalide");
ht.put ("716","Erreur d'allocation \u00e9tat de confirmation incorrect");
ht.put ("717","Erreur d'allocation \u00e9tat flush incorrect");
ht.put ("718","Erreur r\u00e9ception et attente d'\u00e9tat incorrect");
ht.put ("719","Erreur envoi de donn\u00e9es pas envoi d'\u00e9tat");
// Short texts such as this one are returned unchanged. The bundle applies no expansion or
// formatting of its own on lookup.
ht.put ("720","Erreur trop de tps");
ht.put ("721","Erreur v\u00e9rification d'\u00e9tat");
ht.put ("722","Erreur d'allocation - pas de nouvel essai");
ht.put ("723","Erreur d'allocation - nouvel essai");
ht.put ("724","Erreur incompatibilit\u00e9 de type de conversation");
ht.put ("725","Erreur PIP non permis");
ht.put ("726","Erreur PIP incorrectement sp\u00e9cifi\u00e9");
ht.put ("727","Erreur securit\u00e9 invalide");
ht.put ("728","Erreur Niveau de synchronisation non support\u00e9");
ht.put ("729","Erreur Nom tp non reconnu");
ht.put ("730","Erreur Programme transactionnel non disponible - pas d'essai");
ht.put ("731","Erreur Programme transactionnel non disponible - nouvel essai");
ht.put ("732","Erreur erreur d'allocation");
ht.put ("733","Erreur erreur de d\u00e9sallocation");
ht.put ("734","Erreur programme ajourn\u00e9 d\u00fb \u00e0 une erreur de d'allocation");
ht.put ("735","Erreur desallocation de SVC ajourn\u00e9");
ht.put ("736","Erreur desallocation du (timer) ajourn\u00e9");
ht.put ("737","Erreur desallocation normale");
ht.put ("738","Erreur erreur programme sans coupure");
ht.put ("739","Erreur erreur programme avec coupure");
ht.put ("740","Erreur erreur de purge du programme");
ht.put ("741","Erreur conversion ajourn\u00e9e - pas de nouvel essai");
ht.put ("742","Erreur conversion ajourn\u00e9e - nouvel essai");
ht.put ("743","Erreur erreur SVC sans coupure");
ht.put ("744","Erreur erreur SVC avec coupure");
ht.put ("745","Erreur erreur SVC durant la purge");
ht.put ("746","Erreur sans succ\u00e8s");
ht.put ("747","Erreur m\u00e9lange de type de conversation");
ht.put ("748","Erreur annul\u00e9e");
ht.put ("749","Erreur tp occup\u00e9");
ht.put ("750","Erreur interruption sous syst\u00e8me comm");
ht.put ("751","Erreur comm sous syst\u00e8me non charg\u00e9");
ht.put ("752","Erreur  verbe segment invalide");
ht.put ("753","Erreur erreur dos");
ht.put ("754","Erreur pile trop petite");
ht.put ("755","Erreur verbe invalide");
// Each key maps to one string, and a later put of the same key would replace the earlier text,
// because Hashtable keeps one value per key.
ht.put ("756","Erreur err");
ht.put ("757","Erreur tp non d\u00e9fini");
ht.put ("758","Erreur attach manager inactive");
ht.put ("759","Erreur pb allocation");
ht.put ("760","Erreur traitement invalide");
ht.put ("761","Erreur IMS message");

// Socket Error
ht.put ("800","Erreur protocole envoy\u00e9 incorrect");
ht.put ("801","Erreur confirmation protocole incorrect");
ht.put ("802","Erreur erreur IMS");
ht.put ("803","Erreur buffeur envoy\u00e9 incorrect");
ht.put ("804","Erreur buffeur recu incorrect");

// Error initialitions APPC
ht.put ("805","Erreur impossibilit\u00e9 d'obtenir le verbe APPC");
ht.put ("806","Erreur impossibilit\u00e9 d'obtenir le verbe ACSSVC");
ht.put ("807","Erreur status communication erreur");

// Security error code
ht.put ("902","Securit\u00e9: Utilisateur invalide");
ht.put ("903","Securit\u00e9: Mot de Passe Invalide");
ht.put ("904","Securit\u00e9: Utilisateur non autoris\u00e9 pour cette fonction");
ht.put ("905","Securit\u00e9: Syst\u00e8me non disponible");
ht.put ("906","Securit\u00e9: Utilisateur suspendu");
ht.put ("907","Securit\u00e9: L'utilisateur a besoin d'\u00eatre enregistr\u00e9 de nouveau");
ht.put ("908","Securit\u00e9: Dur\u00e9e maximale atteinte; Veuillez refaire un Logon");
ht.put ("909","Securit\u00e9: Erreur Interne");

// MimeType


ht.put ("910","Langue:");
ht.put ("911","G\u00e9n\u00e9rateur:");


// Messages propres au client

		ht.put("4000","Plusieurs lignes ont \u00e9t\u00e9 s\u00e9lectionn\u00e9es, la Premi\u00e8re sera utilis\u00e9e.");
		// The code passed as {0} appears inside literal parentheses, for example argument ABC
		// gives "(ABC)".
		ht.put("4001","Le flux de dialogue transaction code ({0}) n'existe pas dans le load module de destination.");
		ht.put("4002","Action de dialogue Invalide");

// Edit Format control

		ht.put("4003","La valeur saisie n'est pas parmi les valeurs permises.");
		ht.put("4004","Une valeur doit \u00eatre saisie pour ce champ.");
		ht.put("4005","Une ligne doit \u00eatre choisie parmi celles de la liste deroulante");
		ht.put("4006","Un des boutons radio doit \u00eatre active");

// Error Saisie format edition
		ht.put("4007","Erreur de Domaine dans le format d'\u00e9dition");
		ht.put("4008","La valeur saisie doit correspondre \u00e0 ce format d'\u00e9dition :");
		ht.put("4009","Window::getPosition impossible trouver l'info sur le groupe");
		ht.put("4010","Window::getListid impossible trouver l'info sur le groupe");
		ht.put("4011","Style de pr\u00e9sentation invalide");

// Error activation du Module d'impression
		ht.put("4012","Le module de Print doit \u00eatre actif.");

// Programme engendre trop de dialog flow

		ht.put("4015","Trop de retours sur les (exit states), seulement les 8 premiers seront utilis\u00e9s.");
		ht.put("4016","Trop de retours sur les commandes, seulement les 8 premiers seront utilis\u00e9s.");
		ht.put("4017","Impossible de trouver les \u00e9tapes de proc\u00e9dure sur le serveur (interruption TIRLIPS)");

// Tranfer pas supporte par le programme

		ht.put("4018","Les flux de type TRANSFER ne sont pas support\u00e9s en COOPERATIF.");
		ht.put("4019","Interruption anormale du Programme demand\u00e9e");

// display first

		ht.put("4020","L''\u00e9tape de proc\u00e9dure sans \u00e9cran  {0} est la cible d''un flux de dialogue avec (display first).");

// impossible de display a cause du flow avec (display last)

		ht.put("4021","L''\u00e9tape de proc\u00e9dure sans \u00e9cran  {0} n''a pas provoqu\u00e9 de flux apr\u00e8s ex\u00e9cution.");
		ht.put("4022","L'affichage de l'\u00e9tape de proc\u00e9dure {0} n'est pas support\u00e9 tant que son utilisation est active.");
		// This pattern takes two arguments in order: {0} is the source procedure step and {1} is
		// the target. Swapping the arguments would swap the names in the message.
		ht.put("4023","Le transert de l''\u00e9tape de proc\u00e9dure {0} \u00e0 l''\u00e9tape de proc\u00e9dure {1} n''est pas permis tant que leur utilisation est active.");
		ht.put("4024","Le Use dans l''\u00e9tape de proc\u00e9dure {0} de l''\u00e9tape de proc\u00e9dure {1} n''est pas impl\u00e9ment\u00e9e dans ce programme.");
		ht.put("4025","Le flux de l''\u00e9tape de proc\u00e9dure {0} \u00e0 l''\u00e9tape de proc\u00e9dure {1} n''est pas impl\u00e9ment\u00e9 dans ce programme.");

// Message boite dialogue Err message type

		ht.put("4101","Avertissement");
		ht.put("4102","Erreur");
		ht.put("4103","Erreur Interne Fatale");
		ht.put("4104","Erreur de Valeur Permise");
		ht.put("4105","Erreur de Saisie");
		ht.put("4106","Erreur de validation du format d'\u00e9dition");
		ht.put("4107","Type de Message Inconnu");
		ht.put("4108","Information");

// Boite dialogue pour la memoire

		ht.put("4109","Memoire Insuffisante pour continuer.");
		// Entries 4110 to 4112 repeat in meaning at 4213 to 4215 under different keys, and each
		// key is looked up independently.
		ht.put("4110","Lib\u00e9ration Pointeur null!");
		ht.put("4111","Lib\u00e9ration M\u00e9moire renouvel\u00e9e!");
		ht.put("4112","Lib\u00e9ration M\u00e9moire non allou\u00e9e!");

// Boite de dialogue pour la DLL

		ht.put("4150","Chargement Dynamique interrompu {0} sur le module {1}.");

// Message vers le serveur

		ht.put("4151","WRGLB interrompu, ne peut trouver le format d'\u00e9dition.");

// Liste justifi\u00e9e

		ht.put("4201","Justification Invalide dans la Liste ");

// Cursor

		ht.put("4202","Impossibilit\u00e9 de charger le curseur . Windows traite lentement la ressource espace.");

// WinHelp Message

		ht.put("4203","Impossibilit\u00e9 de trouver la table principale d'aide pour cette application.");
		ht.put("4204","Impossibilit\u00e9 de trouver la table d'aide de window.");
		ht.put("4205","Impossibilit\u00e9 de trouver cette table d'aide de window.");

// Load module

		ht.put("4206","Appel au load-module ne repond pas.");
		ht.put("4207","Ne recoit pas les informations provenant du flux!");
		ht.put("4208","Impossibilit\u00e9 de terminer le flux en retour!");
		ht.put("4209","D\u00dapassement de capacit\u00e9 de la m\u00e9moire!");
		// This pattern takes three arguments. For example, the values LM1, 5 and X produce "Ne
		// peut démarrer le load-module (LM1), RetCode = 5 (X)".
		ht.put("4210","Ne peut d\u00e9marrer le load-module ({0}), RetCode = {1} ({2})");
		ht.put("4211","Ne peut trouver le pointeur interne XlmInfo2 pour ce load module de flux de dialogue.");

// Manipulation memoire

		ht.put("4213","Lib\u00e9ration pointeur null!");
		ht.put("4214","M\u00e9moire lib\u00e9r\u00e9e deux fois!");
		ht.put("4215","Lib\u00e9ration de m\u00e9moire non allou\u00e9e!");

// Dialog box just time

		ht.put("4216","Impossibilit\u00e9 de cr\u00e9er la boite de dialogue!");

// Winexcept

		ht.put("4250","Enregistrement de la Classe de Fen\u00eatre en erreur");

// Big Hyperhelp cannot be launch

		ht.put("4251","D\u00e9marrage de l'Hyperhelp impossible");
		ht.put("4252","D\u00e9marrage de WinHelp non r\u00e9ussi");

// Message err du Hyperhelp sur le liaison PowerTalk

		ht.put("4260","Texte d'Aide introuvable");
		ht.put("4261","Hyperhelp introuvable");

// Error integration DLL

		ht.put("4300","Impossible de charger la DLL {0}, code raison {1}");
		ht.put("4301","Impossible de localiser la structure win_head dans {0}");
		ht.put("4302","Impossible de localiser la fonction IEF_Programinit dans {0}");

// Error connect ODBC

		ht.put("4501","Impossible de se connecter \u00e0 la base de donn\u00e9es");
		// The same Commit text is stored under 4502, 4604 and 4706, so each database group keeps
		// its own key even where the wording matches.
		ht.put("4502","Impossible de faire l'\u00e9criture physique (Commit)");
		ht.put("4503","Impossible de se d\u00e9connecter de la base de donn\u00e9es");
		ht.put("4504","Impossible de revenir en arri\u00e8re sur les mises \u00e0 jour (Rollback)");

// Error Informix

		ht.put("4601","Impossible de se connecter au serveur");
		ht.put("4602","Incapacit\u00e9 \u00e0 utiliser la base de donn\u00e9es");
		ht.put("4603","Impossible d''arr\u00eater le serveur {0},sqlcode = {1}");
		ht.put("4604","Impossible de faire l'\u00e9criture physique (Commit)");
		ht.put("4605","Impossible de revenir en arri\u00e8re sur les mises \u00e0 jour (Rollback)");
		ht.put("4606","Erreur \u00e0 la ligne de programme ({0}). SQLCODE=({1})");
		ht.put("4607","Connexion [{0}]");
		ht.put("4608","Serveur: [{0}]");
		ht.put("4609","Nom du curseur: [{0}]");

// Error MS SQL Server

		ht.put("4610","SQL Erreur serveur ({0}), Gravit\u00e9 ({1}), Statut ({2}). {3}");
		ht.put("4611","Erruer biblioth\u00e8que BD ({0}), Gravit\u00e9 ({1}). {2}");
		ht.put("4612","Erreur \u00e0 l''ex\u00e9cution du SQL immerg\u00e9 ({0}). {1}");
		ht.put("4613","Erreur du syst\u00e8me d''exploitation ({0}), Gravit\u00e9 ({1}). {2}");

// Error DB2/2

		ht.put("4701","Impossible de d\u00e9marrer le Database Manager {0}");
		ht.put("4702","L''alias de base de donn\u00e9es {0} ne peut \u00eatre enregistr\u00e9");
		ht.put("4703","L''alias de base donn\u00e9es {0} n''est pas enregistr\u00e9 sur client DB2/2");
		ht.put("4704","Impossible de d\u00e9marrer la base de donn\u00e9es {0}");
		ht.put("4705","Impossible d''arr\u00eater la base de donn\u00e9es {0}");
		ht.put("4706","Impossible de faire l'\u00e9criture physique (Commit)");
		ht.put("4707","Impossible de revenir en arri\u00e8re sur les mises \u00e0 jour (Rollback)");

// Error Microsoft/SQL

		ht.put("4801","Connexion \u00e0 MS/SQL impossible");
		ht.put("4802","Commit de la transaction pour MS/SQL impossible");
		ht.put("4803","D\u00e9connexion de MS/SQL impossible");
		ht.put("4804","Rollback de la transaction pour MS/SQL impossible");
		ht.put("4805","D\u00e9marrage transaction MS/SQL impossible");
		ht.put("4806","Message serveur");

// OLEException messages

		ht.put("4901","dans");
		ht.put("4902","Impossible de trouver la m\u00e9thode ou propri\u00e9t\u00e9 :");
		ht.put("4903","Errue OLE Automation, code :");

// Error MBConvert

		ht.put("5001","Erreur d'initialisation MB. V\u00e9rifiez le fichier codepage.ini.");
		// The text ends with a question; the bundle only returns it and has no part in handling
		// the user's answer.
		ht.put("5002","Diff\u00e9rence de code page. Continuer quand m\u00eame?");

// Erreur pour le suppot du Web

		ht.put("5100","Tentative de retour ` une etape de procedure inexistante");
	  }

/**
 * ResourceBundle.getObject calls this method with a non-null key. A null result makes
 * ResourceBundle look in the parent bundle and throw MissingResourceException if no bundle in the
 * chain has the key. Because the table is filled during class initialization, the entries are
 * present before any instance can call this method.
 */
public Object handleGetObject(String key)
  {
	// The cast-free return works because the caller, ResourceBundle.getString, itself casts the
	// object to String, and the table stores only String values.
	return ht.get(key);
  }

/**
 * Only this table's keys are enumerated, and the order follows the hash table's internal layout
 * rather than the order of the put calls. ResourceBundle.keySet and containsKey combine these keys
 * with those of any parent bundle.
 */
public Enumeration getKeys()
  {
	return ht.keys();
  }

}
