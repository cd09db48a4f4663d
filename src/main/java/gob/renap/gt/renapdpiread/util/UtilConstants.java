package gob.renap.gt.renapdpiread.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implementacion de clase con constantes de metodologias corrientes para implementacion de metodos de programa
 *
 */
public class UtilConstants {

    /**
     * *declaracions de Constantes
     */
    private final String selectMf="00A40000000000";
	/**
	 * These command strings are fixed per instance; only the LDS select and get-challenge commands
	 * have setters.
	 */
	private final String selectRenapDirectory="00A4010C02DF1200";
	private final String selectEfBloque1="00A4020C02120100";
	private final String selectEfBloque2="00A4020C02120200";
	private final String responseOk="9000";
    private final String lengthErrorMessage = "Error en la longitud.";
    private final String errorMessage = "ERROR";

    private String cmdSelectLds = "00A4040C07A0000002471001";
    private String cmdGetChallenge = "0084000008";
    
    private ControlAccesoBase controlAcceso=new ControlAccesoBase();

    /**
     * Metodo para conversion de expresiones int a byte Array
     * @param number
     * @return 
     */
    public static byte[] intToByteArray(int number) {
        // Big-endian, e.g. 258 gives 00 00 01 02.
        byte[] arrayByte = new byte[4];
        /*
		  La transformación se realiza con operaciones lógicas,
		  con el byte mas significativo primero (Big Endian)
         */
        arrayByte[0] = (byte) (number >>> 24);
        arrayByte[1] = (byte) (number >>> 16);
        arrayByte[2] = (byte) (number >>> 8);
        arrayByte[3] = (byte) (number);
        return arrayByte;

    }

   // conversion a entero
    public static int convertToInt(byte b, byte b2) {
        // Masking keeps each byte unsigned, e.g. 0x01, 0xFF gives 511 rather than a negative
        // number.
        int x = (b & 0xff) << 8 | (b2 & 0xff);
        return x;
    }

    /**
     * Metodo que devuelve SI cuando el valor es S y NO en otro caso
     * @param sn
     * @return 
     */
    public String descSN(String sn) {
        // Throws on null; any value other than "S", including lowercase, gives "NO".
        return sn.equals("S") ? "SI" : "NO";
    }

    /**
     * Metodo para calcular el digito verificador de un string
     * @param string
     * @return 
     */
    public static int verificaDigito(String string) {
        // Weights cycle 7, 3, 1 by position; digits count as their own value, A-Z as 10-35,
        // everything else as 0. For example, "AB1" gives 10*7 + 11*3 + 1*1 = 104, so it returns 4.
        int sum = 0;
        int[] value = new int[string.length()];
        int[] factores = new int[]{7, 3, 1};
        for (int i = 0; i < string.length(); i++) {
            char a = string.charAt(i);
            if (a >= '0' && a <= '9') {
                value[i] = Integer.parseInt(String.valueOf(a));
            } else if (a >= 'A' && a <= 'Z') {
                value[i] = a - 55;
            } else {
                value[i] = 0;
            }
            value[i] *= factores[i % 3];
            sum += value[i];
        }
        return sum % 10;
    }

    /**
     * Metodo para calcular llaves sobre encriptacion
     * @param noDoc
     * @param fechaNacimiento
     * @param fechaVencimiento
     * @return 
     */
    public static KeyPair calculateEncMacKeys(String noDoc, String fechaNacimiento, String fechaVencimiento) {

        byte[] kSeed = null;

        // The check digit follows each field; the SHA-1 hash of this string becomes the seed.
        String mrzInfo = noDoc + UtilConstants.verificaDigito(noDoc)
                + fechaNacimiento + UtilConstants.verificaDigito(fechaNacimiento)
                + fechaVencimiento + UtilConstants.verificaDigito(fechaVencimiento);
        // Uses the platform default charset.
        byte[] seed = mrzInfo.getBytes();

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // If SHA-1 is not available, the seed stays null and the next call throws a
            // NullPointerException.
            kSeed = md.digest(seed);
        } catch (NoSuchAlgorithmException ignored) {
        }
        return UtilConstants.calculateEncMacKeys(kSeed);
    }

    /**
     * Metodo para calcular llaves de control de acceso
     * @param seed
     * @return 
     */
    public static KeyPair calculateEncMacKeys(byte[] seed) {

        byte[] encKey = new byte[16];
        byte[] macKey = new byte[16];
        byte[] tSeed = new byte[20];
        try {
            // A seed shorter than 16 bytes gives an empty KeyPair instead of an exception.
            if (seed.length < 16) {
                return new KeyPair();
            }
            // The first 16 seed bytes are followed by a 4-byte counter, so bytes 16-18 stay zero
            // and byte 19 selects 1 for the encryption key and 2 for the MAC key.
            System.arraycopy(seed, 0, tSeed, 0, 16);
            /*
             * Derivar las llaves de encriptacion y mac a partir de la
             * semilla mediante el algoritmo SHA-1
             */
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            tSeed[19] = (byte) 0x01;
            // Each key is the first 16 bytes of the 20-byte SHA-1 of the seed plus counter.
            System.arraycopy(md.digest(tSeed), 0, encKey, 0, 16);
            tSeed[19] = (byte) 0x02;
            System.arraycopy(md.digest(tSeed), 0, macKey, 0, 16);
 
            // The full seed is kept, not the 16-byte part used for derivation.
            KeyPair keyPair = new KeyPair(seed, encKey, macKey);
            return keyPair;
        } catch (NoSuchAlgorithmException ex) {
        }
        return new KeyPair();
    }
/**
 * Metodo para aplicar seteo de controles
 * @param noDocum
 * @param fecNac
 * @param fecVenc
 * @return 
 */
    public ControlAccesoBase estableceLlaves(String noDocum, String fecNac, String fecVenc) {
        //cadena resultante del concatenado de claves

        try {
            int verificaDNoDocum = verificaDigito(noDocum);
            int verificaDFechaNac = verificaDigito(fecNac);
            int verificaDFechaVen = verificaDigito(fecVenc);

            // resultado de concatenacion de seed
            String concat = noDocum.concat(String.valueOf(verificaDNoDocum)).concat(fecNac).concat(String.valueOf(verificaDFechaNac)).concat(fecVenc).concat(String.valueOf(verificaDFechaVen));
            //cadena concatenada a arreglo de bytes
            byte[] bytesConcat = concat.getBytes();
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] byteArrayDigest = digest.digest(bytesConcat);

            byte[] tSeed = new byte[20];
            byte[] encKey = new byte[16];
            byte[] macKey = new byte[16];

            // SHA-1 always returns 20 bytes, so this branch cannot be reached.
            if (byteArrayDigest.length < 16) {
                return new ControlAccesoBase();
            }
            System.arraycopy(byteArrayDigest, 0, tSeed, 0, 16);

            MessageDigest digest1 = MessageDigest.getInstance("SHA-1");

            tSeed[19] = (byte) 0x01;
            System.arraycopy(digest1.digest(tSeed), 0, encKey, 0, 16);
            tSeed[19] = (byte) 0x02;

            System.arraycopy(digest1.digest(tSeed), 0, macKey, 0, 16);
            // The same instance is filled and returned on every call, so earlier results change
            // along with it. SSC is never set here.
            controlAcceso.setkSeed(byteArrayDigest);
            controlAcceso.setkEnc(encKey);
            controlAcceso.setkMac(macKey);
        } catch (NoSuchAlgorithmException exception) {
            
            // A failure gives a new empty instance, which differs from the shared one returned on
            // success.
            return new ControlAccesoBase();
        }

        return controlAcceso;
    }


   /** 
    * Metodo de conversion de bytearray a string hexadecimal
    * @param byteArray
    * @return 
    */
    public static String byteArrayToHexStr(byte[] byteArray) {
        StringBuilder sb = new StringBuilder();
        for (byte b : byteArray) {
            // Two uppercase hex digits per byte; negative bytes print as their unsigned value,
            // e.g. -1 gives "FF".
            String st = String.format("%02X", b);
            sb.append(st);
        }
        return sb.toString();
    }

    /**
     * Metodo de conversion de string a bytearray
     * @param hexStr
     * @return 
     */
    public static byte[] hexStrToByteArray(String hexStr) {
        int len = hexStr.length();
        // An odd length throws when reading i + 1; a character that is not hex counts as -1 and
        // corrupts the byte.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexStr.charAt(i), 16) << 4)
                    + Character.digit(hexStr.charAt(i + 1), 16));
        }
        return data;
    }

   /** 
    * Metodo para valores de fecha vencimiento
    * @param cadena
    * @return 
    */
    public String formatoFechaVencimiento(String cadena){

    try{
    // extraccion de subcadena con datos de fecha
    String fecha=cadena.substring(0, 2);// dia
    // The input is expected as DDMMMYYYY with a three-letter Spanish month, e.g. "15MAR2020".
    String mes=switchNombreMesToDigito(cadena.substring(2, 5));
    // Strings shorter than 9 characters throw StringIndexOutOfBoundsException, which is not
    // caught.
    String anio=cadena.substring(5, 9);
    // suma de 10 años a la fecha emision para fecha vencimiento
    
    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        
    // itnentamos transformar la cadena de texto a fecha simple

    Date parse = df.parse(fecha+"/"+mes+"/"+anio);
   
    // Calendar manipular fecha
     Calendar c=Calendar.getInstance();
    // establecemos la fecha en el calendario
     c.setTime(parse);
    // Añadimos 10 años ( es decir, anyadimos al campo "Año"
    // 10 unidades)
     c.add(Calendar.YEAR, 10);
   // restamos 1 dia
    c.add(Calendar.DAY_OF_MONTH, -1);
    // Adds 10 years and then subtracts one day, e.g. 15/03/2020 becomes 14/03/2030.
    Date v=c.getTime();
    
    String format = df.format(v);
    String[] split = format.split("/");
    
    String fechaF = split[0];
    String mesF = switchDigitoToNombreMes(split[1]);
    String anioF=split[2];
    
    // An unknown month gives "00", which the lenient parser rolls back into December of the
    // previous year.
    return fechaF.concat(mesF).concat(anioF);
    
    }catch(ParseException ex){
        // Only parse failures return an empty string; other exceptions propagate.
        return "";
    }
    }

    /**
     * metodo para conversion de mes numerico a texto
     * @param digit
     * @return 
     */
public String switchDigitoToNombreMes(String digit){
    //digit a String, devuelve nombre mes en String
    switch (digit){
        case "01":
            return "ENE";
        case "02":
            return "FEB";
        case "03":
            return "MAR";
        case "04":
            return "ABR";
        case "05":
            return "MAY";
        case "06":
            return "JUN";
        case "07":
            return "JUL";
        case "08":
            return "AGO";
        case "09":
            return "SEP";
        case "10":
            return "OCT";
        case "11":
            return "NOV";
        case "12":
            return "DIC";
        default:
            return "N/A";
        }
}
/**
 *  metodo para conervision de cordinacion de meses de nombre a digito
 * @param nombreMes
 * @return 
 */
public String switchNombreMesToDigito(String nombreMes){
    //en MRZ se representa el mes con el nombre, se debe dejar numerico para poder desplegarlo en la UI
    //nombreMes a String, devuelve digito mes en String
    switch (nombreMes){
        case "ENE":
            return "01";
        case "FEB":
            return "02";
        case "MAR":
            return "03";
        case "ABR":
            return "04";
        case "MAY":
            return "05";
        case "JUN":
            return "06";
        case "JUL":
            return "07";
        case "AGO":
            return "08";
        case "SEP":
            return "09";
        case "OCT":
            return "10";
        case "NOV":
            return "11";
        case "DIC":
            return "12";
        default:
            return "00";
        }
}
/**
 * metodo para cordinar sentencias de seleccion case
 * @param idS
 * @return 
 */
public String switchSexo(String idS){
    switch(idS){
        case "M":
            return "MASCULINO";
        case "F":
            return "FEMENINO";
        default:
            return "";
    }
}
/**
 * metodo select para estado civil
 * @param idEC
 * @param sexo
 * @return 
 */
public String switchEstadoCivil(String idEC, String sexo){
    // Any value other than "MASCULINO", including an empty one, selects the feminine forms.
    if(sexo.equals("MASCULINO")){
        switch(idEC){
            case "C":
                return "CASADO";
            case "U":
                return "UNION DE HECHO";
            case "S":
                return "SOLTERO";
            default:
                return "";
        }
    }else{
        switch(idEC){
            case "C":
                return "CASADA";
            case "U":
                return "UNION DE HECHO";
            case "S":
                return "SOLTERA";
            default:
                return "";
        }
    }
}

/**
 * metodo case para cordinar segun respuesta
 * @param s
 * @return 
 */
public String switchResponse(String s){
        switch(s){
            // Success returns the status code itself, not a message, so callers compare the result
            // with "9000".
            case responseOk:
                return responseOk;
            case "6700":
                return lengthErrorMessage;
            default:
                return errorMessage;
        }
    }

/**
 * metodos accesores
 * @return 
 */
public String getSELECT_MF() {
    return selectMf;
}

public String getSELECT_RENAP_DIRECTORY() {
    return selectRenapDirectory;
}

public String getSELECT_EF_BLOQUE1() {
    return selectEfBloque1;
}

public String getSELECT_EF_BLOQUE2() {
    return selectEfBloque2;
}

public String getCMD_SELECT_LDS() {
    return cmdSelectLds;
}

public void setCMD_SELECT_LDS(String CMD_SELECT_LDS) {
    this.cmdSelectLds = CMD_SELECT_LDS;
}

public String getCMD_GET_CHALLENGE() {
    return cmdGetChallenge;
}

public void setCMD_GET_CHALLENGE(String CMD_GET_CHALLENGE) {
    this.cmdGetChallenge = CMD_GET_CHALLENGE;
}

}
