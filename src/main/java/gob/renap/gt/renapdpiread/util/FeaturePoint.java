package gob.renap.gt.renapdpiread.util;

/**
 * Implementacion de clase para entidad de puntos de caracteristicas de imagenes
 *
 */
public class FeaturePoint {

    /**
     * ByteArrays para registro de data
     */
    private byte type;
    /**
     * None of these fields is set or read in this class.
     */
    private byte value;
    private byte[] horizontalPosition;
    private byte[] verticalPosition;
    private byte[] reserved;

}
