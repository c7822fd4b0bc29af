/*
 * Supplies Norwegian text for numbered runtime messages as a java.util.ResourceBundle whose keys
 * are decimal strings. A static initializer fills one shared table once, when the class is
 * initialized, and the two overridden methods only read it afterwards. handleGetObject answers
 * single lookups, which ResourceBundle.getString and getObject route through, and getKeys
 * enumerates the stored keys. By the standard bundle naming rule, ResourceBundle.getBundle can
 * resolve the "_no" suffix to this class for a Norwegian locale. Argument slots such as {0} stay
 * unfilled here, so the returned text is a pattern that still has to be formatted before display.
 */
package resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

// Norwegian part of Client Server Runtime Messages

public class csumessages_no extends ResourceBundle {
    /**
     * The table is static, so every instance of the bundle shares one copy, and it is fully
     * populated during class initialization, before any instance method can run. It is declared as
     * a raw Hashtable but built as a Properties, a Hashtable subclass. Only put, get and keys are
     * used, so Properties features such as defaults or getProperty play no part. Hashtable rejects
     * null keys and values, so each entry needs both. A second put with the same key would
     * silently replace the earlier text.
     */
    private static Hashtable messages = new Properties();
    static {

    // Keys are decimal strings, not numbers. A lookup must pass "30", because the Integer 30 or
    // the string "030" would not match. The numbering has gaps between groups: "42", for instance,
    // has no entry, so handleGetObject returns null for it.
    messages.put("30", "Programmet feilet - Oppdateringer er rullet tilbake");
    messages.put("31", "Prosedyren som feilet hadde disse exit data:");
    // {0} is a java.text.MessageFormat argument slot that this class never fills. Formatting
    // "Siste action block id = {0}" with 12 gives "Siste action block id = 12" only once
    // MessageFormat is applied to the returned pattern.
    messages.put("32", "Siste action block id = {0}");
    messages.put("33", "Siste action block navn  = {0}");
    messages.put("34", "Siste database uttrykk = {0}");
    messages.put("35", "Uttrykk som prosesseres  = {0}");
    messages.put("36", "*** Alvorlig view-overflow ***");
    messages.put("37", "** Alvorlig feil ***");
    messages.put("38", "*** Alvorlig databasefeil ***");
    messages.put("39", "Siste DB status = {0}");
    // The f is literal text placed directly against the slot, so an argument of 7 renders as "felt
    // = f7" with no space between them.
    messages.put("40", "Tillatte verdier feil, felt = f{0}");
    messages.put("41", "Opphentede data feil, felt = f{0}");
    messages.put("44", "*** Trykk OK for fortsett ***");
    // The a prefix works like the f prefix above: an argument of 3 renders as "attributt = a3".
    messages.put("45", "Data passer ikke til datatype, attributt = a{0}");
    messages.put("46", "*** Prosessering terminert ***");

    // The limits quoted in this group, such as 255 characters or a length between 0 and 16, are
    // only message text. Nothing here checks or enforces them.
    messages.put("130", "Intern Feil: ugyldige parametere - Kontakt support");
    messages.put("131", "Inndatastrengens lengde overskrider 255 tegn");
    messages.put("132", "Substrengens lengde overskrider inndatastrengens lengde");
    messages.put("133", "Substrengens start posisjon overskrider inndatastrengens lengde");
    messages.put("134", "Start posisjon + lengde overskrider inndatastrengens lengde");
    messages.put("135", "Inndatastreng overskrider 255 tegn");
    messages.put("136", "Numeriske inndata parametere> 0 kreves");
    messages.put("137", "Inn-dato er en ugyldig");
    messages.put("138", "Inn-dato har ugyldig format");
    messages.put("139", "Intern feil: Beregnet dato er ikke gyldig - Kontakt support");
    // The commas in "3,652,059" sit outside any braces, so MessageFormat prints them as literal
    // characters rather than reading them as format syntax.
    messages.put("140", "Integer for antall dager overskrider 3,652,059");
    messages.put("141", "Inn-tid er et ugyldig tidspunkt");
    messages.put("142", "Inn-tid har ugyldig format");
    messages.put("143", "Ugyldig streng tastet inn:  Kan ikke konvertere til numerisk");
    messages.put("144", "Intern feil: Konverterer streng til numerisk - Kontakt support");
    messages.put("145", "Streng som skal konverteres har ugyldig lengde, 0< lengde< 16");
    messages.put("146", "Feil oppstod i CA Gen runtime rutine: {0}");
    messages.put("147", "Addering til dato ville resultert i ugyldig dato");
    messages.put("148", "Intern feil: Beregnet tid er ugyldig - Kontakt support");
    messages.put("149", "Feil oppstod i en CA Gen funksjon: {0}");
    messages.put("150", "Inn-datovarighet er ugyldig datovarighet");
    messages.put("151", "Inn-tidsvarighet er ugyldig tidsvarighet");
    messages.put("152", "Data kan ikke slettes fordi en relasjon har sletterestriksjoner");
    messages.put("153", "Minne allokering feilet");
    messages.put("154", "Ulovlig filter -eller sorterings streng");
    messages.put("155", "Filter -eller sorterings streng mangler");
    messages.put("156", "Intern feil i  filter eller sortering");

    messages.put("161", "Gjentatt maksimalt antall ganger, program avsluttet");
    messages.put("162", "Program anmodet avslutt. DBMS feil beskjed f\u00f8lger:");
    messages.put("163", "Program anmodet avslutt. Feil beskjed f\u00f8lger:");
    messages.put("164", "SQLCODE = 0: Ingen DBMS feil har inntruffet.");

    //Errors for XML/SOAP RTL

    messages.put("301", "Error insufficient memory to perform external call");
    messages.put("302", "Error deallocation error performing external call");
    messages.put("303", "Error invalid handle trying to perform external call");
    messages.put("304", "Error invalid (NULL) value trying to perform external call");
    messages.put("305", "Error could not locate value trying to perform external call");
    messages.put("306", "Error invalid conversion trying to perform external call");
    messages.put("307", "Error value exceeds maximum digits performing external call");
    messages.put("308", "Error value exceeds maximum length performing external call");
    messages.put("309", "Error invalid value performing external call");
    messages.put("310", "Error invalid name trying to perform external call");
    messages.put("311", "Error invalid namespace trying to perform external call");
    messages.put("312", "Error invalid occurrence given trying to perform external call");
    messages.put("313", "Error invalid SOAPType performing external call");
    messages.put("314", "Error invalid operation name performing external call");
    messages.put("315", "Error invalid URL performing external call");
    messages.put("316", "Error invalid soapaction performing external call");
    messages.put("317", "Error invalid parent ID performing external call");
    messages.put("318", "Error duplicate UID performing external call");
    messages.put("319", "Error invalid XMLType performing external call");
    messages.put("320", "Error invalid occurs value performing external call");
    messages.put("321", "Error invalid parent element type performing external call");
    messages.put("322", "Error occurred while performing external call");
    messages.put("323", "Error uid could not be located performing external call");
    // The 300 block ends here. Keys from 325 through 599 have no entry, so lookups for them return
    // null from this bundle.
    messages.put("324", "Error invalid RGV level performing external call");

    //TCP IP
    messages.put("600", "Feil ved oversetting av common format buffer til gurb buffer");
    // Like every message in this communication group, this one has no argument slot, so getString
    // already returns the final text and no formatting step is needed.
    messages.put("601", "Feil ved oversetting av common format buffer til views");
    messages.put("602", "Remote distribuert prosessering var aktiv");
    messages.put("603", "Trykk en tast for avslutt");
    messages.put("604", "Prosedyresteg og transaksjonskode tilbake");
    messages.put("605", "Feil: Ikke mer minne");
    messages.put("606", "Kan ikke knytte opp mot client-manager");
    messages.put("607", "Kan ikke opprette en public system semafor");
    messages.put("608", "Feil ved skriving til client-manager");
    messages.put("609", "Feil ved sending/mottak av melding");
    messages.put("610", "Feil ved oversetting av common format buffer for input");
    messages.put("611", "Feil ved oversetting av common format buffer for output");
    messages.put("612", "Feil ved socket opprettelse");
    messages.put("613", "Feil ved tilkobling av socket til remote tjener");
    messages.put("614", "Feil ved sending av sikkerhetsmelding");
    messages.put("615", "Feil ved mottak av streammelding");
    messages.put("616", "Ugyldig svarlengde for vindu");
    messages.put("617", "Feil ved sending av streammelding");
    messages.put("618", "Feil ved host frakopling");
    messages.put("619", "Ukjent feil ved tjeneraksess");
    messages.put("620", "Feil ved aksess til kommunikasjonstjener");
    messages.put("621", "Feil ved oppretting av semafor, kan ikke aksessere tjener");
    messages.put("622", "Feil ved setting av tjener semafor");
    messages.put("623", "Feil under skriving til tjener");
    messages.put("624", "Feil under venting (tjenersemafor)");
    messages.put("625", "Feil i kommunikasjonsthread TIRCOMM");
    messages.put("626", "Feil: Klient/tjener send/motta protokoll er ikke synkronisert");
    messages.put("627", "Mottatt feil bekreftelse fra tjener");

    // These keys continue the 600 sequence without a gap after 627. The blank line above only
    // separates them visually.
    messages.put("628", "Feil: IMS er ikke supportert");
    messages.put("629", "Feil: Client manager kan ikke sende data til tjener");
    messages.put("630", "Feil: Client manager er terminert");
    messages.put("631", "Feil: Link eller retur exitstate er ikke satt hos host");
    messages.put("632", "Feil: Forespurt transaksjonskode fins ikke");
    messages.put("633", "Feil: Oppkopling til database mislyktes");
    messages.put("634", "Feil: Det oppstod en feil i klientens sikkerhetsexit (token)");
    messages.put("635", "Feil: Klientens sikkerhetsexit (token) overskrev buffer");
    messages.put("636", "Feil: I klientens krypteringsrutine");
    messages.put("637", "Feil: Klientens sikkerhetsexit (encrypt) overskrev buffer");
    messages.put("638", "Feil: I klientens dekrypteringsrutine");
    messages.put("639", "Feil: Klientens sikkerhetsexit (decrypt) overskrev buffer");
    messages.put("640", "Feil: Sikkerhetsexit (decrypt) klarte ikke dekryptere kryptert melding");
    // Numbering jumps from 640 straight to 701, with no blank line in between. Keys 641 through
    // 700 therefore miss in this table.
    messages.put("701", "Feil: Uriktig konverterings id");
    messages.put("702", "Feil: Uriktig LU alias");
    messages.put("703", "Feil: Uriktig returkontroll");
    messages.put("704", "Feil: Uriktig returstatus med data");
    messages.put("705", "Feil: Uriktig sikkerhet");
    messages.put("706", "Feil: Uriktig synkronisering");
    messages.put("707", "Feil: Uriktig TP id");
    messages.put("708", "Feil: Deallokering av uriktig type");
    messages.put("709", "Feil: Ugyldig datasegment");
    messages.put("710", "Feil: Ingen bruk av SNA SVC manager");
    messages.put("711", "Feil: PIP lengde ikke korrekt");
    messages.put("712", "Feil: Sendt data av uriktig type");
    messages.put("713", "Feil: Ukjent partner modus");
    messages.put("714", "Feil: Parameter kontroll");
    messages.put("715", "Feil: Bekreftet uriktig tilstand");
    messages.put("716", "Feil: Deallokering bekreftet uriktig tilstand");
    messages.put("717", "Feil: Deallokering flush uriktig tilstand");
    messages.put("718", "Feil: Mottatt/vent. Uriktig tilstand");
    messages.put("719", "Feil: Send-data/ikke-send tilstand");
    messages.put("720", "Feil: Altfor mange tps");
    messages.put("721", "Feil: Tilstandssjekk");
    messages.put("722", "Feil: Allokeringsfeil, avbryter");
    messages.put("723", "Feil: Allokeringsfeil, fortsetter");
    messages.put("724", "Feil: Konversasjonstype passer ikke");
    messages.put("725", "Feil: PIP ikke tillatt");
    messages.put("726", "Feil: PIP ikke spesifisert riktig");
    messages.put("727", "Feil: Sikkerhet ikke gyldig");
    messages.put("728", "Feil: Synkronisering er ikke supportert");
    messages.put("729", "Feil: Tp navn ikke gjenkjent");
    messages.put("730", "Feil: Transaksjonsprogram ikke tilgjengelig, avbryter");
    messages.put("731", "Feil: Transaksjonsprogram ikke tilgjengelig, fortsetter");
    messages.put("732", "Feil: Allokeringsfeil");
    messages.put("733", "Feil: Deallokeringsavbrudd");
    messages.put("734", "Feil: Deallokeringsavbrudd program");
    messages.put("735", "Feil: Deallokeringsavbrudd SVC");
    messages.put("736", "Feil: Deallokeringsavbrudd timer");
    messages.put("737", "Feil: Deallokering normal");
    messages.put("738", "Feil: Programfeil ingen avkutting");
    messages.put("739", "Feil: Programfeil avkutting");
    messages.put("740", "Feil: Program feil purging");
    messages.put("741", "Feil: Konverteringsfeil, avbryter");
    messages.put("742", "Feil: Konverteringsfeil, fortsetter");
    messages.put("743", "Feil: SVC feil ingen avkutting");
    messages.put("744", "Feil: SVC feil avkutting");
    messages.put("745", "Feil: SVC feil purging");
    messages.put("746", "Feil: Ikke vellykket");
    messages.put("747", "Feil: Konversasjonstype er blandet");
    messages.put("748", "Feil: Avbrutt");
    messages.put("749", "Feil: Tp opptatt");
    messages.put("750", "Feil: Komm. subsystem avbrutt");
    messages.put("751", "Feil: Komm. subsystem er ikke lastet");
    messages.put("752", "Feil: Ugyldig verbsegment");
    messages.put("753", "Feil: Uventet dos feil");
    messages.put("754", "Feil: Stakken er for liten");
    messages.put("755", "Feil: Ugyldig verb");
    messages.put("756", "Feil: Feil");
    messages.put("757", "Feil: Udefinert tp navn");
    messages.put("758", "Feil: Attach manager inaktiv");
    messages.put("759", "Feil: Ingen allokering venter");
    messages.put("760", "Feil: Ugyldig prosess");
    messages.put("761", "Feil: IMS melding");

    // The 800 block holds keys 800 through 807 only. Anything from 808 up to 901 falls into a gap.
    messages.put("800", "Feil: Uriktig sendeprotokoll");
    messages.put("801", "Feil: Uriktig bekreftprotokoll");
    messages.put("802", "Feil: IMS feil");
    messages.put("803", "Feil: Ugyldig sendebuffer");
    messages.put("804", "Feil: Ugyldig mottaksbuffer");
    messages.put("805", "Feil: Klarer ikke finne APPC verb");
    messages.put("806", "Feil: Klarer ikke finne ACSSVC verb");
    messages.put("807", "Feil: Kommunikasjons if tilstandsfeil");

    //Security
    messages.put("902", "Sikkerhet: Ugyldig bruker ID");
    // The security group starts at 902, so a lookup of "901" finds nothing here and returns null.
    messages.put("903", "Sikkerhet: Ugyldig passord");
    messages.put("904", "Sikkerhet: Bruker ID er ikke autorisert for denne funksjon");
    messages.put("905", "Sikkerhet: Systemet er ikke tilgjengelig");
    messages.put("906", "Sikkerhet: Bruker id er suspendert");
    messages.put("907", "Sikkerhet: Bruker ikke registrerert");
    messages.put("908", "Sikkerhet: Timeout; Vennligst logg inn");
    messages.put("909", "Sikkerhet: Intern feil");

    messages.put("4000", "Prosedyre valgte ut flere fra en enkeltvalgsliste. Velger en.");
    // The slot sits inside literal parentheses, so an argument of "ABC" renders as
    // "Transaksjonskode (ABC) (dialog-flow)". The parentheses come from the pattern, not the
    // argument.
    messages.put("4001", "Transaksjonskode ({0}) (dialog-flow) fins ikke i load-modulen.");
    messages.put("4002", "Ugyldig dialog aksjon");
    messages.put("4003", "Verdi som er gitt er ikke blant tillatte verdier.");
    messages.put("4004", "Input kreves.");
    messages.put("4005", "Velg en linje fra  drop down listen");
    messages.put("4006", "Velg en radioknapp fra denne gruppen");
    messages.put("4007", "Feil domene for editeringsmaske");
    messages.put("4008", "Input passer ikke til masken:");
    messages.put("4009", "Window::getPosition kan ikke finne group info");
    messages.put("4010", "Window::getListid kan ikke finne group info");
    messages.put("4011", "Ugyldig presentasjonsstil");
    messages.put("4012", "Skriver-spooleren ikke aktiv, kan ikke skrive ut.");

    messages.put("4014", "Container aksess feil - larelm");
    // The 8 in this text and the next is a literal digit in the message. It is not a slot, so any
    // count a caller passes is ignored unless the pattern gains a placeholder.
    messages.put("4015", "For mange returns-on exit states, bare de 8 vil bli brukt.");
    messages.put("4016", "For mange returns-on kommandoer, bare de 8 vil bli brukt.");
    messages.put("4017", "Kan ikke finne remote pstep's transaksjonskode (TIRLIPS feilet)");
    messages.put("4018", "Kooperativ TRANSFER flyter er ikke supportert.");
    messages.put("4019", "Unormal Program terminering ble anmodet");
    messages.put("4020", "Prosedyresteg {0} (uten dialog) var startet som en display-first dialog flyt.");
    messages.put("4021", "Prosedyresteg {0} (uten dilaog) ble gjort uten at videre flyt ble startet.");
    messages.put("4022", "Display for prosedyresteg {0} ikke mulig mens den er i bruk.");
    // Slot order follows argument order. Formatting with "A" and "B" places A after
    // "prosedyresteg" and B after "posedyresteg", so swapping the arguments swaps the steps named
    // in the message.
    messages.put("4023", "Transfer fra prosedyresteg {0} til posedyresteg {1} er ikke mulig mens de er i bruk.");
    messages.put("4024", "Use fra pstep {0} til pstep {1} er ikke implementert i dette programmet.");
    messages.put("4025", "Dialogflyt fra pstep {0} til pstep {1} er ikke implementert i dette programmet.");

    //Message box titles and memory errors

    messages.put("4100","Bekreft");
    // Entries from 4100 up to 4108 are short titles with no slots, so the text from getString can
    // be shown directly.
    messages.put("4101","Advarsel");
    messages.put("4102", "Feil");
    messages.put("4103", "Alvorlig intern feil");
    messages.put("4104", "Feil - Tillatte verdier");
    messages.put("4105", "Feil - Input kreves");
    messages.put("4106", "Feil - Editeringsmaske");
    messages.put("4107", "Ukjent Meldingstype");
    messages.put("4108", "Informativ");
    messages.put("4109", "Utilstrekkelig minne, avbryter.");
    messages.put("4110", "Frigjorde null peke");
    messages.put("4111", "Minne frigjort to ganger");
    messages.put("4112", "Minne frigjort som ikke var allokert");

    // This pattern needs two arguments. With only one supplied, MessageFormat leaves the unmatched
    // slot printed literally as "{1}" rather than failing.
    messages.put("4150", "Dynamisk laste feil {0} modul {1}.");
    messages.put("4151", "WRGLB klarte ikke hente frem informasjon om editeringsmaske.");

    messages.put("4201", "Ugyldig justering i listboks");
    messages.put("4202", "Kan ikke laste cursor. Windows har for lite ressurser tilgjengelig.");
    messages.put("4203", "Kunne ikke finne hoved hjelptabell ressurs til denne applikasjonen.");
    messages.put("4204", "Kunne ikke finne dette vinduets hjelptabell ressurs.");
    messages.put("4205", "Kunne ikke finne dette vinduets hjelptabell ressurs.");
    messages.put("4206", "Flow-to load-modul ga ingen respons.");
    messages.put("4207", "Mottok ikke flyt informasjon!");
    messages.put("4208", "Retur flyt ikke mulig");
    messages.put("4209", "Ikke mer minne");
    // Three slots are used here. An argument array of length 3, such as "X", 5 and "text", yields
    // "Kan ikke starte load-modul (X), ReturKode = 5 (text)". A Number argument would be formatted
    // with locale grouping when it has enough digits.
    messages.put("4210", "Kan ikke starte load-modul ({0}), ReturKode = {1} ({2})");
    messages.put("4211", "Kan ikke finne intern peker XlmInfo2 for denne dialog flyten mellom load moduler.");
    messages.put("4213", "Frigjorde null peker!");
    messages.put("4214", "Minne frigjort to ganger!");
    messages.put("4215", "Minne frigjort som ikke var allokert!");
    messages.put("4216", "Kunne ikke opprette dialogboks!");

    //Hyperhelp

    messages.put("4250", "Vindu klasse registrering feilet");
    // This group and the next use a fresh numbering range. Keys 4262 through 4299 are absent, so
    // lookups for them miss.
    messages.put("4251", "Kan ikke starte Hyperhelp");
    messages.put("4252", "Kan ikke starte WinHelp");
    messages.put("4260", "Kunne ikke finne hjelpetekst");
    messages.put("4261", "Kunne ikke finne Hyperhjelp");

    //Dynamic Link Library

    messages.put("4300", "Klarer ikke laste DLL {0} kode {1}");
    // {0} appears inside a sentence with no quoting. Because the patterns contain no single
    // quotes, MessageFormat has no quoted sections to strip from any of these entries.
    messages.put("4301", "Finner ikke win_head struktur i DLL {0}");
    messages.put("4302", "Finner ikke CA Gen_Programinit funksjon i {0}");

    //ORACLE
    //errors 4500
    messages.put("4501", "Kan ikke koble til databasen");
    // The database groups are numbered in hundreds (4500, 4600, 4700, 4800), each starting at its
    // first key plus one. In this group that makes "4501" the first key and leaves "4500"
    // unassigned.
    messages.put("4502", "COMMIT transaksjon mot ORACLE ikke mulig");
    messages.put("4503", "Kan ikke koble fra databasen");
    messages.put("4504", "ROLLBACK transaksjon mot ORACLE ikke mulig");

    //SYBASE
    //errors 4600

    messages.put("4601", "Kan ikke koble til SYBASE tjener");
    messages.put("4602", "Kan ikke benytte SYBASE databasen");
    // There is no space between the comma and "sqlcode", so the rendered text runs as "{0},sqlcode
    // = " exactly as written, with the first argument followed directly by the comma.
    messages.put("4603", "Kan ikke stoppe bruk av SYBASE tjener {0},sqlcode = {1}");
    messages.put("4604", "COMMIT transaksjon mot SYBASE ikke mulig");
    messages.put("4605", "ROLLBACK transaksjon mot SYBASE ikke mulig");
    messages.put("4606", "Feil i programlinje ({0}). SQLCODE=({1})");
    messages.put("4607", "tilkobling [{0}]");
    messages.put("4608", "Tjener: [{0}]");
    messages.put("4609", "Cursor navn: [{0}]");
    // This is the widest pattern in the table, with four slots. The trailing {3} takes the fourth
    // argument after the period, so callers must pass arguments in error, severity, state, text
    // order.
    messages.put("4610", "SQL Server feil ({0}), Alvorlighetsgrad ({1}), Status ({2}). {3}");
    messages.put("4611", "DB-Library feil ({0}), Alvorlighetsgrad ({1}). {2}");
    messages.put("4612", "Embedded SQL Run-Time feil ({0}). {1}");
    messages.put("4613", "Operativ System feil ({0}), Alvorlighetsgrad ({1}). {2}");

    //DB2
    //errors 4700
    messages.put("4701", "Database manager kunne ikke startes {0}");
    // Both this and the next alias message take the alias as their only argument, in slot {0}.
    messages.put("4702", "Database alias {0} kunne ikke bli katalogiseres");
    messages.put("4703", "Database alias {0} ikke katalogisert i DB2 Klient");
    messages.put("4704", "Kan ikke starte DB2 database {0}");
    messages.put("4705", "Kan ikke stoppe DB2 database {0}");
    messages.put("4706", "COMMIT transaksjon mot DB2 ikke mulig");
    messages.put("4707", "ROLLBACK transaksjon mot DB2 ikke mulig");
    messages.put("4708", "Sqlcode={0}, Msg rc={1}");

    //MS/SQL
    //errors 4800
    messages.put("4801", "Kan ikke koble til MS/SQL database");
    // None of the 4800 messages has a slot. "4806" ends without punctuation, so any server text
    // would have to be appended by whoever displays it.
    messages.put("4802", "COMMIT transaksjon mot MS/SQL database ikke mulig");
    messages.put("4803", "Kan ikke koble fra MS/SQL database");
    messages.put("4804", "ROLLBACK transaksjon mot MS/SQL database ikke mulig");
    messages.put("4805", "BEGIN transaksjon mot MS/SQL database ikke mulig");
    messages.put("4806", "Server melding");

    //OLE
    messages.put("4901", "i");
    // This text ends in a colon and has no slot. The method or property name it refers to cannot
    // be inserted by formatting and would have to be appended.
    messages.put("4902", "Finner ikke metode eller property :");
    messages.put("4903", "OLE Automation feilkode :");

    //MB
    messages.put("5001", "MB feil. Sjekk codepage.ini filen.");
    // This entry is phrased as a question, so it reads as the prompt of a yes/no choice rather
    // than a plain error line.
    messages.put("5002", "Code Page stemmer ikke, Fortsett allikevel?");

    // This is the last entry the initializer adds. After it, the table is complete and no shown
    // code modifies it again.
    messages.put("5100", "Retur til prosedyresteg som ikke eksisterer.");

}

    /**
     * Lookup is a direct Hashtable get on the shared table, so it returns the stored String or
     * null. ResourceBundle.getObject treats null as a miss: it asks the parent bundle, if one is
     * set, and otherwise throws MissingResourceException. getObject also rejects a null key before
     * this method is reached.
     */
    public Object handleGetObject(String key) { return messages.get(key); }

    /**
     * The enumeration covers only the keys stored in this class's table. Its order follows
     * Hashtable's internal layout, not the numeric order of the keys.
     */
    public Enumeration getKeys() { return messages.keys(); }
}
