/*
 * Unchecked exception carrying a message and, optionally, the cause of a failed initialisation.
 */
package com.obsatro.pnd.maplib;

class InitialisationException extends RuntimeException {

  private static final long serialVersionUID = -2692244725714110635L;

  public InitialisationException(String message) {
    super(message);
  }

  public InitialisationException(String message, Throwable cause) {
    super(message, cause);
  }
}
