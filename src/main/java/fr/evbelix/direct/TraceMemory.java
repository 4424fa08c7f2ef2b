/*
 * Prints a snapshot of JVM memory to standard output from Runtime and the java.lang.management
 * beans: heap limits, garbage collector activity, per-pool usage, overall heap and non-heap usage,
 * and on qualifying runtimes the NIO buffer pools. Only trace is public; it calls the private
 * printers in a fixed order, each preceded by a section heading.
 */
package fr.evbelix.direct;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryPoolMXBean;
import java.util.List;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class TraceMemory {

    private static void printGarbageCollectorMXBean()
    {
        // Collection count and time are cumulative since JVM start, the time in milliseconds;
        // either is -1 when the collector does not define it.
        List<GarbageCollectorMXBean> list = ManagementFactory.getGarbageCollectorMXBeans();
        for (GarbageCollectorMXBean garbageCollectorMXBean: list){
            System.out.println("--MemoryManager: "+garbageCollectorMXBean.getName());
            System.out.println("Collection count : "+garbageCollectorMXBean.getCollectionCount());
            System.out.println("Collection time : "+garbageCollectorMXBean.getCollectionTime());
            for (String name:garbageCollectorMXBean.getMemoryPoolNames()){
                System.out.println("Memory Pool names: "+name);
            }
        }        
    }

    private static void printMemoryPoolMXBean()
    {
        List<MemoryPoolMXBean> list = ManagementFactory.getMemoryPoolMXBeans();
        for (MemoryPoolMXBean memoryPoolMXBean :list){
            System.out.println("\n--MemoryManager: "+memoryPoolMXBean.getName());
            System.out.println("Type = "+memoryPoolMXBean.getType());
            System.out.println("Usage = "+memoryPoolMXBean.getUsage());
            System.out.println("PeakUsage = "+memoryPoolMXBean.getPeakUsage());
            // getCollectionUsage returns null for pools that do not support it, which prints as
            // "null".
            System.out.println("CollectionUsage = "+memoryPoolMXBean.getCollectionUsage());
                    

        }
    }

    private static void printBufferPoolMXBean()
    {
    	try {
	      MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
	      // The trailing ,* pattern matches every buffer pool bean, such as the direct and mapped
	      // pools, whatever other key properties they carry.
	      Set<ObjectInstance> mbeans = mbs.queryMBeans(new ObjectName(
	          "java.nio:type=BufferPool,*"), null);
	      for (ObjectInstance bean : mbeans) {
	        System.out.println("TypeBufferPool: "+ mbs.getAttribute(bean.getObjectName(), "Name"));
	        System.out.println("Count: "+ mbs.getAttribute(bean.getObjectName(), "Count"));
	        System.out.println("MemoryUsed = "+ mbs.getAttribute(bean.getObjectName(), "MemoryUsed"));
	        System.out.println("Total capacity = "+ mbs.getAttribute(bean.getObjectName(), "TotalCapacity"));
	      }
    	}
    	catch(SecurityException | IllegalArgumentException | MalformedObjectNameException | InstanceNotFoundException | ReflectionException | MBeanException | AttributeNotFoundException e)
    	{
    		
    	}
    }

    private static void printMemoryMXBean()
    {
       MemoryMXBean memoryMXBean = ManagementFactory.getMemoryMXBean();
       System.out.println("HeapMemoryUsage = "+memoryMXBean.getHeapMemoryUsage());
       System.out.println("NonHeapMemoryUsage = "+memoryMXBean.getNonHeapMemoryUsage());
       // The pending-finalization count is approximate.
       System.out.println("ObjectPendingFinalization = "+memoryMXBean.getObjectPendingFinalizationCount());
    }

    public static void trace() {
        System.out.println("\n----------JVM Runtime Details---------");
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Whole mebibytes by integer division: 1,572,864 bytes prints as 1 MB.
        System.out.println("Maximum JVM Memory (-Xmx)   : " + maxMemory / (1024 * 1024) + " MB");
        // totalMemory is the heap currently reserved by the JVM, free space included, not just the
        // part in use.
        System.out.println("Total Used JVM Memory       : " + Runtime.getRuntime().totalMemory() / (1024 * 1024) + " MB");
        System.out.println("\n----------GARBAGE COLLECTOR USAGES---------");
        printGarbageCollectorMXBean();
        System.out.println("\n----------MemoryPoolMXBean USAGES---------");
        printMemoryPoolMXBean(); 
        System.out.println("\n----------MemoryMXBean USAGES---------");
        printMemoryMXBean();         
        // Parsed as a float: "1.7", "1.8" and "11" pass the test, "1.6" does not.
        String version = System.getProperty("java.specification.version");
        Float vers = Float.parseFloat(version);
        // new Float(1.7) rounds to the same float as parsing "1.7", so compareTo returns 0 and
        // Java 7 is included.
        if(vers.compareTo(new Float(1.7))>=0)
    	{
	    	String runtimeName =  System.getProperty("java.runtime.name");
	    	// Only runtimes whose name starts with OpenJDK print the buffer pool section; others
	    	// skip it without a message.
	    	if(runtimeName.startsWith("OpenJDK"))
	    	{
	            System.out.println("\n----------Buffer Pool---------");
	            printBufferPoolMXBean();
	    	}
    	}

    }
}
