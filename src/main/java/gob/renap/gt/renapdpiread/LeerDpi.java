/*
 * Reads the card in the first reader through UtilReader, prints the ATR, every DPI field and the
 * MRZ line to standard output, and writes the photo bytes to the file named by the first argument.
 */
package gob.renap.gt.renapdpiread;

import gob.renap.gt.renapdpiread.dto.InfoDPIDTO;
import gob.renap.gt.renapdpiread.util.UtilReader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Ejemplo de uso: lee el DPI del primer lector, imprime sus datos y guarda la foto
 * en el archivo indicado (foto.jpg si no se indica ninguno).
 */
public class LeerDpi {

    public static void main(String[] args) throws Exception {
        UtilReader lector = new UtilReader();
        lector.recuperaInfo();

        InfoDPIDTO dto = lector.getdTO();
        // The ATR is printed only when a CUI came back, but the fields are printed either way.
        if (dto.getCui() != null) {
            System.out.println("ATR: " + lector.getATRString());
        }
        // Reflection walks the DTO's instance fields and skips the static serialVersionUID; a null
        // field prints as the text null.
        for (Field campo : InfoDPIDTO.class.getDeclaredFields()) {
            if (!Modifier.isStatic(campo.getModifiers())) {
                campo.setAccessible(true);
                System.out.println(campo.getName() + ": " + String.valueOf(campo.get(dto)).trim());
            }
        }
        System.out.println("MRZ: " + lector.getReadMRZ2());

        String archivo = args.length > 0 ? args[0] : "foto.jpg";
        byte[] foto = lector.getReadPhoto();
        if (foto != null) {
            Files.write(Paths.get(archivo), foto);
            System.out.println("Foto: " + foto.length + " bytes en " + archivo);
        } else {
            System.out.println("Foto: no se leyo ninguna");
        }
    }
}
