package gob.renap.gt.renapdpiread.util;

import java.util.Arrays;

/**
 * Implementacion de clase para entidad de Pares de Llaves
 *
 */
public class KeyPair {

    /**
     * ByteArrays para enckeys, mackeys, seeds y ssc
     */
    private byte[] encKey;
    private byte[] macKey;
    private byte[] seed;
    private byte[] ssc;

    /**
     * All fields stay null; the key derivation methods return this empty pair when they cannot
     * produce keys.
     */
    public KeyPair() {
    }

   /**Constructores de pares de llaves
    * 
    * @param seed
    * @param encKey
    * @param macKey 
    */
    public KeyPair(String seed, String encKey, String macKey) {

        // Hex strings must have an even length; each pair of characters becomes one byte.
        this.seed = UtilConstants.hexStrToByteArray(seed);
        this.encKey = UtilConstants.hexStrToByteArray(encKey);
        this.macKey = UtilConstants.hexStrToByteArray(macKey);
    }
    
    public KeyPair(String seed, String encKey, String macKey,String ssc){
        
        this.encKey=UtilConstants.hexStrToByteArray(encKey);
        this.macKey=UtilConstants.hexStrToByteArray(macKey);
        this.seed=UtilConstants.hexStrToByteArray(seed);
        this.ssc=UtilConstants.hexStrToByteArray(ssc);
        
    }

    public KeyPair(byte[] seed, byte[] encKey, byte[] macKey) {

        // The arrays are kept as given, without copying, so later changes by the caller show up
        // here.
        this.seed = seed;
        this.encKey = encKey;
        this.macKey = macKey;
    }

    public KeyPair(byte[] seed, byte[] encKey, byte[] macKey, byte[] ssc) {

        this.encKey = encKey;
        this.macKey = macKey;
        this.seed = seed;
        this.ssc = ssc;
    }

    /**
     * Accesores de key encriptadas
     * @return 
     */
    public byte[] getEncKey() {
        return encKey;
    }

    public void setEncKey(byte[] encKey) {
        this.encKey = encKey;
    }

   /** 
    * Accesores de mac keys
    * @return 
    */
    public byte[] getMacKey() {
        return macKey;
    }

    public void setMacKey(byte[] macKey) {
        this.macKey = macKey;
    }

  /** 
    * Accesor de seeds
    * @return 
    */  
    public byte[] getSeed() {
        return seed;
    }

    /** 
    * Accesor de ssc
    * @return 
    */
    public byte[] getSsc() {
        return ssc;
    }

    public void setSsc(byte[] ssc) {
        this.ssc = ssc;
    }
    
    
    
    /**
     * Metodo hcode basado en ecks, emacks,seed y ssc
     * @return 
     */

    @Override
    public int hashCode() {
        // Uses the array contents rather than identity, to match equals; null arrays hash as 0.
        int hash = 7;
        hash = 11 * hash + Arrays.hashCode(this.encKey);
        hash = 11 * hash + Arrays.hashCode(this.macKey);
        hash = 11 * hash + Arrays.hashCode(this.seed);
        hash = 11 * hash + Arrays.hashCode(this.ssc);
        return hash;
    }

    /**Metodo para evaluar igualdad en llaves
     * 
     * @param obj
     * @return 
     */
      @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only exactly the same class compares equal, not subclasses.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final KeyPair other = (KeyPair) obj;
        // Compares by content; two null fields count as equal.
        if (!Arrays.equals(this.encKey, other.encKey)) {
            return false;
        }
        if (!Arrays.equals(this.macKey, other.macKey)) {
            return false;
        }
        if (!Arrays.equals(this.seed, other.seed)) {
            return false;
        }
        if (!Arrays.equals(this.ssc, other.ssc)) {
            return false;
        }
        return true;
    }

}
