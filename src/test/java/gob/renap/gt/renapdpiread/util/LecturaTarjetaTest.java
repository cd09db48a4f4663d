/*
 * Runs UtilReader end to end over PC/SC against a separate card process, checking the holder data,
 * MRZ line, photo and ATR, the older card layout, a card issued before 2021, a read with no card,
 * and a card whose MRZ does not match. The default card is read once before all tests. Each other
 * case starts the card with one extra data file, reads it and removes it again, so only one card
 * is in the first reader at a time.
 */
package gob.renap.gt.renapdpiread.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import gob.renap.gt.renapdpiread.dto.InfoDPIDTO;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Lecturas del DPI por el camino PC/SC real (pcscd y vsmartcard-vpcd) con la tarjeta virtual
 * stubs/VirtualDpiCard.java en el lector.
 */
class LecturaTarjetaTest {

    /**
     * The reader is expected to return only the first 88 characters of this line.
     */
    private static final String MRZ = "IDGTM24567890160101<<<<<<<<<<<8503035F3206098GTM<<<<<<<<<<<4PENATE<GOMEZ<<MARIA<JOSEFINA<<";

    private static UtilReader muestra;
    private static String atrMuestra;

    @BeforeAll
    static void leeTarjetaDeMuestra() throws Exception {
        Process tarjeta = ponTarjeta();
        // The card is removed in finally even when the read throws, so the next test starts with
        // an empty reader.
        try {
            muestra = new UtilReader();
            muestra.recuperaInfo();
            atrMuestra = muestra.getATRString();
        } finally {
            retiraTarjeta(tarjeta);
        }
    }

    /** Pone la tarjeta virtual con la muestra y los datos de prueba indicados en el lector. */
    private static Process ponTarjeta(String... datos) throws Exception {
        // Starts the card with this JVM's own java executable in source-file mode; data files
        // added after tarjeta.properties override its keys.
        List<String> comando = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/VirtualDpiCard.java", "stubs/tarjeta.properties"));
        for (String archivo : datos) {
            comando.add("src/test/resources/" + archivo);
        }
        Process tarjeta = new ProcessBuilder(comando).inheritIO().start();
        // Waits up to 60 seconds for the card; on a timeout the process is stopped before failing,
        // so no card process is left running.
        if (!lector().waitForCardPresent(60000)) {
            retiraTarjeta(tarjeta);
            throw new IllegalStateException("la tarjeta virtual no llego al lector");
        }
        return tarjeta;
    }

    private static void retiraTarjeta(Process tarjeta) throws Exception {
        // destroy and waitFor end the process, then up to 10 seconds are allowed for the reader to
        // see the card gone; a timeout here is ignored.
        tarjeta.destroy();
        tarjeta.waitFor();
        lector().waitForCardAbsent(10000);
    }

    private static CardTerminal lector() throws Exception {
        // Uses the first terminal listed by the default PC/SC factory.
        return TerminalFactory.getDefault().terminals().list().get(0);
    }

    private static UtilReader leeTarjeta(String datos) throws Exception {
        Process tarjeta = ponTarjeta(datos);
        try {
            UtilReader reader = new UtilReader();
            reader.recuperaInfo();
            return reader;
        } finally {
            retiraTarjeta(tarjeta);
        }
    }

    @Test
    void datosDelTitular() {
        InfoDPIDTO dto = muestra.getdTO();
        assertEquals("2456789010101", dto.getCui());
        // Name fields come back padded, hence trim; date fields keep one trailing space as read.
        assertEquals("MARÍA", dto.getNombre1().trim());
        assertEquals("PEÑATE", dto.getApellido1().trim());
        assertEquals("03MAR1985 ", dto.getFechaNac());
        assertEquals("09JUN2032 ", dto.getFechaVencimiento());
        assertEquals("FEMENINO", dto.getSexo());
        assertEquals("CASADA", dto.getEstadoCivil());
        assertEquals("SI", dto.getSabeLeer());
        assertEquals("NO", dto.getEstudia());
        assertEquals("SI", dto.getPuedeFirmar());
        assertEquals("SACATEPÉQUEZ", dto.getDepartamentoVecindad().trim());
        assertEquals("SIN SEÑAS PARTICULARES", dto.getIdentificacionPersona().trim());
        assertEquals("MARÍA JOSEFINA PEÑATE GÓMEZ DE LÓPEZ", dto.getNombreCompleto().trim());
        assertEquals("A12345678", dto.getSerialNumber().trim());
    }

    @Test
    void lineaMrz() {
        assertEquals(MRZ.substring(0, 88), muestra.getReadMRZ2());
    }

    @Test
    void foto() throws Exception {
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/foto.jpg")), muestra.getReadPhoto());
    }

    @Test
    void datosDeImagenDelRegistroFacial() {
        byte[] registro = new byte[50];
        // The 16 bytes placed at offset 34 are where CbeffRecord reads the image information, as
        // the asserted source type, device identifier and quality show.
        System.arraycopy(UtilReader.hexStrToByteArray("010100020003010212345678CAFEBABE"), 0, registro, 34, 16);
        ImageInformation imagen = new CbeffRecord(registro).data.imageInformation;
        assertEquals(2, imagen.sourceType);
        assertEquals("1234", UtilReader.byteArrayToHexStr(imagen.deviceIdentifier));
        assertEquals("5678", UtilReader.byteArrayToHexStr(imagen.imageQuality));
    }

    @Test
    void atr() {
        assertEquals("3B800181", atrMuestra);
    }

    @Test
    void disposicionAnterior() throws Exception {
        InfoDPIDTO dto = leeTarjeta("antigua.properties").getdTO();
        assertEquals("2456789010101", dto.getCui());
        assertEquals("JOSEFINA", dto.getNombre2());
        assertEquals("10JUN2022 ", dto.getFechaEmision());
        assertEquals("ANTIGUA GUATEMALA", dto.getMunicipioVecindad().trim());
        assertEquals("A12345678", dto.getSerialNumber().trim());
        assertEquals("ESPAÑOL", dto.getComunidadLinguistica().trim());
        assertEquals("CASADA", dto.getEstadoCivil());
        assertEquals("A-1 123456", dto.getNumeroCedula().trim());
        assertEquals("SI", dto.getEstudia());
        assertEquals("SI", dto.getOficialActivo());
        assertNull(dto.getNit());
    }

    @Test
    void emitidaAntesDe2021() throws Exception {
        InfoDPIDTO dto = leeTarjeta("emitida-2019.properties").getdTO();
        assertEquals("MIXCO", dto.getMunicipioVecindad().trim());
        assertEquals("GUATEMALA", dto.getDepartamentoVecindad().trim());
        assertEquals("B98765432", dto.getSerialNumber().trim());
        assertEquals("CASADO", dto.getEstadoCivil());
    }

    @Test
    void sinTarjeta() throws Exception {
        // Tras leer una tarjeta, la lectura sin ella no deja la linea ni la foto de la anterior.
        UtilReader reader = leeTarjeta("emitida-2019.properties");
        // The same reader object is reused, so this checks that state from the earlier read is
        // cleared, not just a new object's defaults.
        reader.recuperaInfo();
        assertNull(reader.getdTO().getCui());
        assertEquals("", reader.getReadMRZ2());
        assertNull(reader.getReadPhoto());
    }

    @Test
    void mrzQueNoCoincide() throws Exception {
        UtilReader reader = leeTarjeta("otra-mrz.properties");
        // The CUI still comes from the data blocks, but with a mismatching MRZ the MRZ line is
        // empty and no photo is returned.
        assertEquals("2456789010101", reader.getdTO().getCui());
        assertEquals("", reader.getReadMRZ2());
        assertNull(reader.getReadPhoto());
    }
}
