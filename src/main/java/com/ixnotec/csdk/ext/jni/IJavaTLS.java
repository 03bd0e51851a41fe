/*
 * Declares TLS socket operations keyed by an integer socket id: setup and teardown, connect and
 * close, sending and receiving, querying pending data, and supplying a receive buffer.
 */
package com.ixnotec.csdk.ext.jni;

public interface IJavaTLS
{
  public int init();
  public int cleanup();
  public int connect(int nSocketId, String hostName, String uri, int nPort) throws Exception;
  public void close(int nSocketId) throws Exception;
  public int send(int nSocketId, byte[] buf, int offset, int length) throws Exception;
  public int recv(int nSocketId, byte[] buf, int offset, int length) throws Exception;
  public int dataPending(int nSocketId) throws Exception;
  public void setRecvBuffer(int nSocketId, byte[] recvBuffer, int recvBufPending) throws Exception;
}
