package gob.renap.gt.renapdpiread.util;

import com.payneteasy.tlv.HexUtil;

/**
 * Implementacion de clase para cabecera de expresion facial
 *
 */
public class FacialRecordHeader {
    
    /**
     * Declaracion de ByteArrays para datos de header
     */
    private byte[] formatIdentifier;
    private byte[] versionNumber;
    public byte[] lengthOfRecord;
    public byte[] numberOfFacialImages; 

    private int numberOfImages;
    public int intLengthOfReacord;
    
    /**
     * Seteo de namespaces segun data de imagenes obtenidas desde ByteArray 
     * @param data
     */
    public FacialRecordHeader(byte[] data) {
        
        // Reads the 14-byte header: format identifier 0-3, version 4-7, record length 8-11, image
        // count 12-13.
        this.formatIdentifier = new byte[4];
        this.versionNumber = new byte[4];
        this.lengthOfRecord = new byte[4];
        this.numberOfFacialImages = new byte[2];
        System.arraycopy(data, 0, this.formatIdentifier, 0, 4);
        System.arraycopy(data, 4, this.versionNumber, 0, 4);
        System.arraycopy(data, 8, this.lengthOfRecord, 0, 4);
        System.arraycopy(data, 12, this.numberOfFacialImages, 0, 2);
        this.numberOfImages = UtilConstants.convertToInt(this.numberOfFacialImages[0], this.numberOfFacialImages[1]);
        // Only the last two bytes of the record length are used, so values above 65535 are
        // truncated.
        this.intLengthOfReacord = UtilConstants.convertToInt(this.lengthOfRecord[2], this.lengthOfRecord[3]);
        
    }

    /**
     * metodo de seteo de identificadores para cantidad de imagenes y numero de version
     */
    public FacialRecordHeader() {
       //Formatidentifier FAC
       // versiom=010
        this.formatIdentifier=HexUtil.parseHex("46414300");
        // The record length is left as zero here and the image count is one; the computed int
        // fields stay 0.
        this.versionNumber=HexUtil.parseHex("30313000");
        //data lengthofrecord
        this.lengthOfRecord=HexUtil.parseHex("00000000");
        this.numberOfFacialImages=HexUtil.parseHex("0001");
    }
    
}
