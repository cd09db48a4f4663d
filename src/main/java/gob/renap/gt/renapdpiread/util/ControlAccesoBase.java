package gob.renap.gt.renapdpiread.util;

import java.io.Serializable;

/**
 * Implementacion de clase para entidad de control de acceso
 * Metodos de accesores y mutadores
 *
 */
public class ControlAccesoBase implements Serializable {

    /**
     * Identificador de version para serializacion
     */
    private static final long serialVersionUID = -8334418544539890900L;

    /**
     * Declaracion de variables de llaves
     */
    private byte[] kSeed;
    /**
     * The seed, encryption key, MAC key and send sequence counter stay null until their setters
     * are called.
     */
    private byte[] kEnc;
    private byte[] kMac;
    private byte[] ssc;

    //Metodo de obtencion de kSeed
    public byte[] getkSeed() {
        // Getters and setters hand out and keep the caller's arrays without copying, so changes on
        // either side are shared.
        return kSeed;
    }

    //Metodo de seteo de kSeed
    public void setkSeed(byte[] kSeed) {
        this.kSeed = kSeed;
    }

   //Metodo de obtencion de kEnc
    public byte[] getkEnc() {
        return kEnc;
    }

    //Metodo de seteo de kEnc
    public void setkEnc(byte[] kEnc) {
        this.kEnc = kEnc;
    }

   //Metodo de obtencion de kMac
    public byte[] getkMac() {
        return kMac;
    }

    //Metodo de seteo de kMac
    public void setkMac(byte[] kMac) {
        this.kMac = kMac;
    }

   //Metodo de obtencion de ssc
    public byte[] getSsc() {
        return ssc;
    }

    //Metodo de seteo de ssc
    public void setSsc(byte[] ssc) {
        this.ssc = ssc;
    }

}
