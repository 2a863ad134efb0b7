package com.obsatro.navkit.map;

/**
 * <p><b>Exception thrown for an invalid extension ID.</b></p>
 */
public class InvalidExtensionId extends Exception {
  /** Constructor */
  public InvalidExtensionId(String s) {
    // Carries only a message and holds no native pointer.
    super(s);
  }

  /**
   * Empty, because there is no native resource to free.
   */
  public synchronized void delete() {
  }

  @Override
  protected void finalize() {
    delete();
  }
}
