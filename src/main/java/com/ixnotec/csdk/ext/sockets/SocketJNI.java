/*
 * Exposes static native methods, bound to a library loaded at class initialisation, for checking
 * availability, reading and writing peer data, and setting or getting error codes.
 */
package com.ixnotec.csdk.ext.sockets;

public class SocketJNI
{
  static
  {
    System.loadLibrary("vocon_curl");
  }

  native public static int isAvailable(int portid, int direction);
  
  native public static int readFromPeer(int portid, int direction);
  
  native public static void writeToPeer(int portid, byte[] buf, int size);

  native public static void setErrorCode(int portid, String result);
  
  native public static int getErrorCode(String result);
}
