package gob.renap.gt.renapdpiread.util;

/**
 * Interface para registro de logs de un elemento TLV
 *
 */
public interface IBerTlvLogger {

	/**
	 * Metodo para validar si se esta en modo debug de logs para TLV
	 * @return
	 */
    public boolean isDebugEnabled();
    
    /**
     * Metodo de registro de logs
     * @param format
     * @param arguments
     */
    public void debug(String format, Object[] arguments);

}
