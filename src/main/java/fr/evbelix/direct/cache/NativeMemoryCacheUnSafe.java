package fr.evbelix.direct.cache;

import fr.evbelix.direct.domain.Commune;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sun.misc.Unsafe;

/**
 * No Java Heap Cache Memory.
 * key: Long
 * Value: Address of ALLOCATED Direct Memory outside the Java Heap.
 */
public class NativeMemoryCacheUnSafe {
		
	private Map<Long, Long> data;
	/**
	 * Stays null if the static block fails, because exceptions there are only printed; every later
	 * put or get then throws NullPointerException.
	 */
	private static Unsafe unsafe = null;
    /**
     * Shared by every instance and never changed: each block holds the length of the serialized
     * Commune at offset 0, then its bytes.
     */
    private static Long offset = new Long(0);

	
	//recuperation de l'instance Unsafe
	static{
		try {
			unsafe = getUnsafeInstance();
		} catch (SecurityException e) {
			System.out.println("Exception de sécurité :"+e);
		} catch (NoSuchFieldException e) {
			System.out.println("Impossible d'accéder au champ de la classe Unsafe :"+e);
		} catch (IllegalAccessException e) {
			System.out.println("Impossible d'accéder à la classe Unsafe :"+e);
		}
	}
	
	public NativeMemoryCacheUnSafe() {
        data = new HashMap<Long,Long>();
    }
	
	 public void put(Long key, Commune com) throws IOException, SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
		 // Each entry reserves outside the heap the length and bytes of the serialized Commune, and
		 // the map keeps only that address.
		 ByteArrayOutputStream bos = new ByteArrayOutputStream();
		 ObjectOutputStream oos = new ObjectOutputStream(bos);
		 oos.writeObject(com);
		 oos.close();
		 byte[] octets = bos.toByteArray();
		 Long adresse = unsafe.allocateMemory(4L + octets.length);
		 //copy de memoire
		 unsafe.putInt(adresse + offset, octets.length);
		 unsafe.copyMemory(octets, Unsafe.ARRAY_BYTE_BASE_OFFSET, null, adresse + offset + 4, octets.length);
		 		 
		 //une partie du cache est en heap
		 Long ancienne = data.put(key, adresse);
		 if (ancienne != null) {
			 unsafe.freeMemory(ancienne);
		 }

		}
	
	public Commune get(Object key) throws ClassNotFoundException, IOException, SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException  {
		//recupration de l'@ ou se trouve l'objet
		Long adresse =  data.get(key);
		if (adresse == null) {
			return null;
		}
		byte[] octets = new byte[unsafe.getInt(adresse + offset)];
		unsafe.copyMemory(null, adresse + offset + 4, octets, Unsafe.ARRAY_BYTE_BASE_OFFSET, octets.length);
		return(Commune) new ObjectInputStream(new ByteArrayInputStream(octets)).readObject();
	}

	public void print() throws ClassNotFoundException, IOException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
        Map.Entry<Long, Long> e;
        for(Iterator<Map.Entry<Long, Long>> it = data.entrySet().iterator(); it.hasNext();) {
            e = it.next();
            // Each value goes through get, so it is read back from its stored address rather than
            // from the map.
            System.out.println(get(e.getKey()));
        }

    }
	
	  /** 
	   * Libere la memoire allouee pour chaque entree du cache
	   * @throws ClassNotFoundException
	   * @throws IOException
	   * @throws SecurityException
	   * @throws IllegalArgumentException
	   * @throws NoSuchFieldException
	   * @throws IllegalAccessException
	   */
	  public void freeBuffer() throws ClassNotFoundException, IOException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
		  Map.Entry<Long, Long> e;
	      for(Iterator<Map.Entry<Long, Long>> it = data.entrySet().iterator(); it.hasNext();) {
	            e = it.next();
	            Long adress = e.getValue();
	            unsafe.freeMemory(adress);
	        }
	      data.clear();
	}
	  

	
	  
	  /**
	   * L'objet unsafe n'est pas ouvert, il faut le forcer 
	   * @throws SecurityException
	   * @throws NoSuchFieldException
	   * @throws IllegalAccessException
	   */
	  private static Unsafe getUnsafeInstance() throws SecurityException,NoSuchFieldException,IllegalAccessException {
	    // The singleton sits in the private static field theUnsafe; setAccessible lifts the
	    // private check, and the argument to get is ignored because the field is static.
	    Field theUnsafeInstance = Unsafe.class.getDeclaredField("theUnsafe");
	    theUnsafeInstance.setAccessible(true);
	    return (Unsafe) theUnsafeInstance.get(Unsafe.class);
	  }

}
