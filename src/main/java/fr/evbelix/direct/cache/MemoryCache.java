package fr.evbelix.direct.cache;

import fr.evbelix.direct.domain.Commune;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Cache Memory, utilisant les fonctionnalites de la
 * JVM. Le cache contient des objets de type Commune,
 * stockés dans le heap Java.
 */
public class MemoryCache{


    /**
     * A null key is accepted, and a second put for the same key replaces the earlier Commune.
     */
    private Map<Object, Commune> data;
    
    public MemoryCache() {
        data = new HashMap<Object, Commune>();
    }

    public void put(Object key, Commune object) throws IOException {
        data.put(key, object);
    }

    public Object get(Object key) throws ClassNotFoundException, IOException {
        // Returns null both for an absent key and for a key stored with a null value.
        return data.get(key);
    }

    public void print() throws ClassNotFoundException, IOException {
        Map.Entry<Object, Commune> e;
        // Printing order follows the HashMap, not insertion order.
        for(Iterator<Map.Entry<Object, Commune>> it = data.entrySet().iterator(); it.hasNext();) {
            e = it.next();
            System.out.println(e.getValue());
        }

    }
   
    
           
}
