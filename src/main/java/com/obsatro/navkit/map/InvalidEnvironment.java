package com.obsatro.navkit.map;

/**
 * <p><b>Exception thrown for an invalid environment.</b></p>
 */
public class InvalidEnvironment extends Exception {
  /** Constructor */
  public InvalidEnvironment(String s) {
    // Carries only a message and holds no native pointer.
    super(s);
  }

  /**
   * Empty, because there is no native resource; present for symmetry with the wrapper classes.
   */
  public synchronized void delete() {
  }

  @Override
  protected void finalize() {
    delete();
  }
}
