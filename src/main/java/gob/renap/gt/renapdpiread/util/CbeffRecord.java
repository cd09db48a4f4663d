package gob.renap.gt.renapdpiread.util;

/**
 * Implementacion de clase para entidad de opciones de imagen
 *
 */
public class CbeffRecord {

    /**
     * ByteArray para datos de cabecera y data
     */
    private byte[] headerBytes;
    private byte[] dataBytes;
    private byte[] trailerBytes;

    /**
     * Declaracion de objetos para registro de informacion
     */
    public FacialRecordHeader facialRecordHeader;
    public FacialRecordData data;

    /**
     * Constructor que setea el header y datos correspondiente a la lectura de la imagen
     * @param fotobytes
     */
    public CbeffRecord(byte[] fotobytes) {

        // Header and data both parse the same array from its start; each reads its own fixed
        // offsets.
        facialRecordHeader = new FacialRecordHeader(fotobytes);
        data = new FacialRecordData(fotobytes);

    }
}
