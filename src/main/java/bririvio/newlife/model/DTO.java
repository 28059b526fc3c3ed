/*
 * A HashMap whose put can be switched off by a readonly flag, and which can strip out entries
 * whose values are null or print as empty text.
 */
package bririvio.newlife.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class DTO<K,V> extends HashMap<K,V> implements Serializable{
    private static final long serialVersionUID = -6377960213315892547L;
    /**
     * Starts false, so a new map accepts entries until setReadonly(true) is called.
     */
    private boolean readonly = false;


    public V put(K key, V value) {
        if(readonly){
            throw new RuntimeException("属性只读");
        }
        return super.put(key, value);
    }


    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    /**
     * 清空属性为null或为""的键值对
     *
     */
    public void removeEmptyValueItem() {
        Iterator<Entry<K, V>> iter = this.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<K, V> ent = iter.next();
            // String.valueOf turns any value into text, so {a=null, b="", c="0"} keeps only c;
            // removal goes through the iterator and does not check readonly.
            if (ent.getValue() == null || "".equals(String.valueOf(ent.getValue()))) {
                iter.remove();
            }
        }
    }
}
