package gob.renap.gt.renapdpiread.util;

/**
 * Implementacion de clase para entidad de expresion facial
 *
 */
public class FacialRecordData {

    /**
     * Declaracion de objetos para informacion facial, caracteristicas, y data de imagenes
     */
    FacialInformation facialInformation;
    FeaturePoint[] featurePoints;
    ImageInformation imageInformation;
    public byte[] imageData;

    /**
     * setteos de  espacios para informacion facial, caracteristicas y data de imagenes
     * @param fotoarray
     */
    public FacialRecordData(byte[] fotoarray) {

        facialInformation = new FacialInformation(fotoarray);
        featurePoints = new FeaturePoint[facialInformation.intNumberOfFeaturePoints];
        // Feature points take 8 bytes each after the 34-byte fixed block, e.g. 3 points put image
        // information at 58.
        int offsetAdicional = 34 + (featurePoints.length * 8);
        imageInformation = new ImageInformation(offsetAdicional,fotoarray);
        // Image information takes 12 bytes; everything after it is image data.
        offsetAdicional += 12;
        // If the declared counts point past the array end, this length goes negative and the
        // allocation throws.
        int tamImagen = fotoarray.length - offsetAdicional;
        imageData = new byte[tamImagen];
        System.arraycopy(fotoarray, offsetAdicional, this.imageData, 0, imageData.length);
    }
    
    /**
     * Construye los datos del registro facial a partir de una imagen
     * @param imagen
     * @param width
     * @param height
     * @param sexo 
     */
    public FacialRecordData(byte[] imagen,int width,int height,int sexo){
        
        this.facialInformation=new FacialInformation(sexo);
        this.featurePoints=new FeaturePoint[0];
        this.imageInformation=new ImageInformation(width,height);
        this.imageData=imagen;
        // The length counts the image plus 32 bytes, e.g. a 1000-byte image gives 1032; only the
        // low two bytes are written into the array.
        this.facialInformation.intFacialRecordDataLength=this.imageData.length+32;
        byte[] tam= UtilConstants.intToByteArray(this.imageData.length+32);
        this.facialInformation.FacialRecordDataLength[2]=tam[2];
        this.facialInformation.FacialRecordDataLength[3]=tam[3];
        
        
        
    }
}
