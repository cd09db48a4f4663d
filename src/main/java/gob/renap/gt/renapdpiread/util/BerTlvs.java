package gob.renap.gt.renapdpiread.util;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementacion de clase para entidad TLVs
 *
 */
public class BerTlvs {

    private final List tlvs;

    protected BerTlvs(List tlvs) {
        this.tlvs = tlvs;
    }

    /**
     * Metodo de busqueda de TLVs
     * @param tag
     * @return
     */
    public BerTlv find(BerTag tag) {

        // Returns the first match in list order, searching each element's subtree before moving to
        // the next element; null when nothing matches.
        for (Iterator itr = tlvs.iterator(); itr.hasNext();) {
            BerTlv tlv = (BerTlv) itr.next();
            BerTlv found = tlv.find(tag);
            if (found != null) {
                return found;
            }
        }
        return null;

    }

    /**
     * Metodo para buscar todos los TLVs
     * @param tag
     * @return
     */
    public List findAll(BerTag tag) {

        // Collects matches from every element in list order; an empty list, never null, when
        // nothing matches.
        List list = new ArrayList();
        for (Iterator itr = tlvs.iterator(); itr.hasNext();) {
            BerTlv tlv = (BerTlv) itr.next();
            list.addAll(tlv.findAll(tag));
        }
        return list;

    }

    /**
     * Metodo de obtencion de lista de TLVs
     * @return
     */
    public List getList() {
        // Returns the held list itself, so changes by the caller are seen by this object.
        return tlvs;
    }

}
