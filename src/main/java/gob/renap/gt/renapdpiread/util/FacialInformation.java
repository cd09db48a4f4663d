package gob.renap.gt.renapdpiread.util;

/**
 * Implementacion de clase para senalamiento facial
 *
 */
public class FacialInformation {

    /**
     * Declaracion de ByteArray para gender, eyeColor, hairColor, property mask, expression, pose angle y pose angle uncertainty
     */
    public byte[] FacialRecordDataLength = new byte[4];
    public int intFacialRecordDataLength;
    private byte[] numberOfFeaturePointsBytes = new byte[2];
    public int intNumberOfFeaturePoints;
    private byte gender;
    private byte eyeColor;
    private byte hairColor;
    private byte[] propertyMask = new byte[3];
    private byte[] expression = new byte[2];
    private byte[] poseAngle = new byte[3];
    private byte[] poseAngleUncertainty = new byte[3];
    
    /**
     * metodo para setear name spaces para informacion facial del documento
     * @param rawTemplate
     */
    public FacialInformation(byte[] rawTemplate) {
        // Fixed layout: data length at 14-17, feature point count at 18-19, then single-byte and
        // multi-byte fields up to offset 33. The array must hold at least 34 bytes.
        System.arraycopy(rawTemplate, 14, this.FacialRecordDataLength, 0, 4);
        System.arraycopy(rawTemplate, 18, this.numberOfFeaturePointsBytes, 0, 2);
        this.gender = rawTemplate[20];
        this.eyeColor = rawTemplate[21];
        this.hairColor = rawTemplate[22];
        System.arraycopy(rawTemplate, 23, this.propertyMask, 0, 3);
        System.arraycopy(rawTemplate, 26, this.expression, 0, 2);
        System.arraycopy(rawTemplate, 28, this.poseAngle, 0, 3);
        System.arraycopy(rawTemplate, 31, this.poseAngleUncertainty, 0, 3);

        // Counts are read big-endian from two bytes, e.g. 0x00 0x03 gives 3 feature points.
        this.intNumberOfFeaturePoints = UtilConstants.convertToInt(this.numberOfFeaturePointsBytes[0], this.numberOfFeaturePointsBytes[1]);
        // Only the low two bytes of the four-byte length are used, so lengths above 65535 are
        // truncated.
        this.intFacialRecordDataLength = UtilConstants.convertToInt(this.FacialRecordDataLength[2], this.FacialRecordDataLength[3]);
    }
    
    /**
     * metodo para setear sexo
     * @param sexo
     */
public FacialInformation(int sexo){
    
    // The length fields keep their zero defaults until the caller fills them in.
    this.gender=(byte) sexo;
    this.eyeColor=0;
    this.hairColor=0;
   
}

}
