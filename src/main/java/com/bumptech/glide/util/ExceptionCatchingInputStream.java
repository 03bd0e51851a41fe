package com.bumptech.glide.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

// Pooled stream wrapper that records IOExceptions instead of throwing them.
public class ExceptionCatchingInputStream extends InputStream {

  /**
   * Pool shared across threads; every access synchronizes on the queue itself.
   */
  private static final Queue<ExceptionCatchingInputStream> c = Util.createQueue(0);
  private IOException b;
  private InputStream a;

  ExceptionCatchingInputStream() {}

  /**
   * Reuses a pooled wrapper when one is available, otherwise creates one.
   */
  public static ExceptionCatchingInputStream c(InputStream is) {
    ExceptionCatchingInputStream result;
    synchronized (c) {
      result = c.poll();
    }
    if (result == null) {
      result = new ExceptionCatchingInputStream();
    }
    result.j(is);
    return result;
  }

  public IOException a() {
    return b;
  }

  @Override
  public int available() throws IOException {
    return a.available();
  }

  @Override
  public void close() throws IOException {
    a.close();
  }
  
  /**
   * Clears the wrapped stream and recorded error, then returns this wrapper to the pool; it must
   * not be used afterwards.
   */
  public void f() {
    b = null;
    a = null;
    synchronized (c) {
      c.offer(this);
    }
  }

   void j(InputStream is) {
    a = is;
  }

  @Override
  public void mark(int readLimit) {
    a.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return a.markSupported();
  }

  @Override
  public int read(byte[] buffer) {
    try {
      return a.read(buffer);
    } catch (IOException e) {
      // Read failures are stored and reported as end of stream, so callers should check a() after
      // reading.
      b = e;
      return -1;
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    a.reset();
  }

  @Override
  public long skip(long byteCount) {
    try {
      return a.skip(byteCount);
    } catch (IOException e) {
      b = e;
      return 0;
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int length) {
    try {
      return a.read(buffer, offset, length);
    } catch (IOException e) {
      b = e;
      return -1;
    }
  }

  @Override
  public int read() {
    try {
      return a.read();
    } catch (IOException e) {
      b = e;
      return -1;
    }
  }
}
