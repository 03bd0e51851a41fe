/*
 * Wraps an InputStream so that read and skip failures are stored instead of thrown. The read
 * methods then return -1 and skip returns 0, and getException() reports the stored IOException.
 * Instances are recycled through a static queue: obtain() takes one or builds one and attaches the
 * stream, and release() clears both fields and offers the instance back. The available, close,
 * mark and reset methods delegate and can still throw.
 */
package com.bumptech.glide.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

// Pooled stream wrapper that records IOExceptions instead of throwing them.
public class ExceptionCatchingInputStream extends InputStream {

  /**
   * All threads share this queue; the poll in obtain and the offer in release both run inside
   * synchronized (QUEUE).
   */
  private static final Queue<ExceptionCatchingInputStream> QUEUE = Util.createQueue(0);
  private IOException exception;
  private InputStream wrapped;

  ExceptionCatchingInputStream() {}

  public static ExceptionCatchingInputStream obtain(InputStream is) {
    ExceptionCatchingInputStream result;
    synchronized (QUEUE) {
      result = QUEUE.poll();
    }
    if (result == null) {
      result = new ExceptionCatchingInputStream();
    }
    result.setInputStream(is);
    return result;
  }

  public IOException getException() {
    return exception;
  }

  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  @Override
  public void close() throws IOException {
    wrapped.close();
  }
  
  /**
   * Clearing exception keeps a stale failure from showing up for the next user. The instance must
   * not be used after this call, because wrapped is null and another obtain may hand the instance
   * out.
   */
  public void release() {
    exception = null;
    wrapped = null;
    synchronized (QUEUE) {
      QUEUE.offer(this);
    }
  }

   void setInputStream(InputStream is) {
    wrapped = is;
  }

  @Override
  public void mark(int readLimit) {
    wrapped.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public int read(byte[] buffer) {
    try {
      return wrapped.read(buffer);
    } catch (IOException e) {
      // Read failures are stored and reported as end of stream, so callers should check getException() after
      // reading.
      exception = e;
      return -1;
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  @Override
  public long skip(long byteCount) {
    try {
      return wrapped.skip(byteCount);
    } catch (IOException e) {
      exception = e;
      return 0;
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int length) {
    try {
      return wrapped.read(buffer, offset, length);
    } catch (IOException e) {
      exception = e;
      return -1;
    }
  }

  @Override
  public int read() {
    try {
      return wrapped.read();
    } catch (IOException e) {
      exception = e;
      return -1;
    }
  }
}
