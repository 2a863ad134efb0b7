package com.obsatro.navkit.map;

/**
 * <p><b>Exception thrown for an invalid URI.</b></p>
 */
public class InvalidUri extends Exception {
  /** Constructor */
  public InvalidUri(String s) {
    // Carries only a message; no native state.
    super(s);
  }

  /**
   * Empty; nothing native to release.
   */
  public synchronized void delete() {
  }

  @Override
  protected void finalize() {
    delete();
  }
}
