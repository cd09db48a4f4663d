/*
 * Holds the image block of a facial record as raw bytes, either read from a byte array at a given
 * offset or built from a width and height. FacialRecordData reads it at offset 34 plus 8 per
 * feature point, then skips these 12 bytes to reach the image data.
 */
package gob.renap.gt.renapdpiread.util;

/**
 * Implementacion de clase para expresion facial
 *
 */
public class ImageInformation {
    
    /**
     * ByteArrays para datos de imagen
     */
    byte faceImageType;
    byte imageDataType;
    byte[] imageWidth;
    byte[] imageHeight;
    byte colorSpace;
    byte sourceType;
    byte[] deviceIdentifier;
    byte[] imageQuality;

    /**
     * Seteos de namespaces de imagen
     * @param offsetAdicional
     * @param fotoArray
     */
    public ImageInformation(int offsetAdicional, byte[] fotoArray) {

        // Reads 12 bytes from offsetAdicional on; with offset 34 that is indices 34 through 45,
        // and a shorter array throws.
        this.faceImageType = fotoArray[offsetAdicional];
        this.imageDataType = fotoArray[offsetAdicional + 1];
        this.imageWidth = new byte[2];
        this.imageHeight = new byte[2];
        this.deviceIdentifier = new byte[2];
        this.imageQuality = new byte[2];
        System.arraycopy(fotoArray, offsetAdicional + 2, this.imageWidth, 0, 2);
        System.arraycopy(fotoArray, offsetAdicional + 4, this.imageHeight, 0, 2);
        this.colorSpace = fotoArray[offsetAdicional + 6];
        this.sourceType = fotoArray[offsetAdicional + 7];
        System.arraycopy(fotoArray, offsetAdicional + 8, this.deviceIdentifier, 0, 2);
        System.arraycopy(fotoArray, offsetAdicional + 10, this.imageQuality, 0, 2);

    }
    
    /**
     * Seteo de namespaces de imagenes
     * @param imagewidth
     * @param imageheight 
     */
    
    public ImageInformation(int imagewidth, int imageheight){
       
       this.faceImageType=1;
       this.imageDataType=0;
       // intToByteArray yields 4 big-endian bytes, so these hold 4 bytes rather than the 2 parsed
       // above; width 240 gives 00 00 00 F0.
       this.imageWidth=UtilConstants.intToByteArray(imagewidth);
       this.imageHeight=UtilConstants.intToByteArray(imageheight);
       this.colorSpace=0;
       this.sourceType=0;
       this.deviceIdentifier=new byte[2];
       this.imageQuality=new byte[2];
        
    }

}
