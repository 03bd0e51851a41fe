/*
 * Keeps a map from integer socket ids to SslClient objects and routes each interface call to the
 * client registered for its id. connect builds and registers a client, then connects it. send,
 * recv, dataPending and setRecvBuffer look the client up under mapLock and call it after releasing
 * the lock, returning 0 or doing nothing when no client exists. close and cleanup shut clients
 * down and remove them from the map.
 */
package com.ixnotec.csdk.ext.jni;

import com.ixnotec.csdk.ext.sockets.SslClient;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JavaTLS implements IJavaTLS
{

  protected Logger logger = Logger.getLogger(JavaTLS.class.getName());

  /**
   * Guards every access to sslClientMap; lookups copy the reference out so that socket I/O runs
   * without holding the lock.
   */
  final Object mapLock = new Object();
  final HashMap<Integer, SslClient> sslClientMap = new HashMap<Integer, SslClient>();

  /**
   * Returns true as soon as any argument is null or empty, so isNull("a", "") is true.
   */
  private static boolean isNull(String... string)
  {
    // Treat null and the empty string as the same
    for (String s : string)
      if (s == null || "".equals(s))
        return true;
    return false;
  }

  public int init() 
  {
    return 1;
  }
  
  /**
   * Returns 0 if the map held no non-null client, 1 if at least one was shut down, and -1 if any
   * shutdown threw. The map is cleared before the last failure is rethrown, so every client is
   * still attempted.
   */
  public int cleanup() 
  {
    int returnValue;
    try
    {
      synchronized(mapLock) {
        Iterator<SslClient> iterator = sslClientMap.values().iterator();
        returnValue = 0;
        IOException failure = null;
        while (iterator.hasNext()) {
          SslClient sslClient = iterator.next();
          if (sslClient != null) {
            try {
              sslClient.shutdown();
            } catch (IOException e) {
              failure = e;
            }
            returnValue = 1;
          }
        }

        sslClientMap.clear();
        if (failure != null) {
          throw failure;
        }
      }
    }
    catch (IOException e)
    {
      returnValue = -1;
      e.printStackTrace();
    }
    
    return returnValue;
  }

  /**
   * A failing shutdown is only printed, so the id is always removed from the map.
   */
  public void close(int nSocketId) throws Exception 
  {
    synchronized(mapLock) {
      final SslClient sslClient = sslClientMap.get(nSocketId);

      try
      {
        if (sslClient != null) {
          sslClient.shutdown();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      sslClientMap.remove(Integer.valueOf(nSocketId));
    }
  }

  public int connect(int nSocketId, String address, String uri, int nPort) throws Exception
  {
    boolean connected = false;

    // The host name is taken from the uri, not the address argument; a malformed uri makes the URI
    // constructor throw, and that exception reaches the caller.
    String hostName = new URI(uri).getHost();

    if (isNull(hostName)) {
      logger.log(Level.SEVERE, "hostAddress for socket  " + nSocketId + " is not set correctly");
      return 0;
    }

    synchronized(mapLock) {
      // An id that is already registered is rejected with 0, and the existing client is left
      // untouched.
      if ((!sslClientMap.isEmpty()) && sslClientMap.containsKey(nSocketId)){
        logger.log(Level.SEVERE, "Java: connect() Socket " + nSocketId + "already connected");
        return 0;
      }
    }

    try
    {
      if (nSocketId == 0)
      {
        logger.log(Level.SEVERE, "Error: Connect socked id should not be equal 0");
        return 0;
      }
      
      // The client is registered before connect runs, so it stays in the map even when connect
      // returns false or throws; close removes it.
      final SslClient sslClient = new SslClient("TLS", address, hostName, nPort, nSocketId);
      synchronized(mapLock) {
        sslClientMap.put(nSocketId, sslClient);
      }
      
      connected = sslClient.connect(address, hostName, nPort);

    }
    catch (Exception e)
    {
      throw(e);
    }

    return connected ? 1 : 0;
  }

  public int dataPending(int nSocketId) throws Exception
  {
    SslClient sslClient;
    synchronized(mapLock) {
       sslClient = sslClientMap.get(nSocketId);
    }
    // An unknown id reports 0.
    return (sslClient != null) ? sslClient.dataPending() : 0;
  }

  public int recv(int nSocketId, byte[] recvBuf, int offset, int size) throws Exception
  {
    SslClient sslClient;
    synchronized(mapLock) {
      sslClient = sslClientMap.get(nSocketId);
    }
  
    try
    {
      // An unknown id reads 0 without touching recvBuf; exceptions from read are rethrown
      // unchanged.
      return (sslClient != null) ? sslClient.read(recvBuf, offset, size) : 0;
    }
    catch (Exception e)
    {
      throw(e);
    }
  }

  public int send(int nSocketId, byte[] buf, int offset, int length) throws Exception
  {
    SslClient sslClient;
    synchronized(mapLock) {
      sslClient = sslClientMap.get(nSocketId);
    }

    return (sslClient != null) ? sslClient.write(buf, offset, length) : 0;
  }

  public void setRecvBuffer(int nSocketId, byte[] recvBuffer, int recvBufPending) throws Exception {
    SslClient sslClient;
    synchronized(mapLock) {
      sslClient = sslClientMap.get(nSocketId);
    }

    // Unknown ids are ignored.
    if (null != sslClient) {
      sslClient.setRecvBuffer(recvBuffer, recvBufPending);
    }
  }
}
