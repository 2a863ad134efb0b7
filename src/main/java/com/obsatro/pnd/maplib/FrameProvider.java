/*
 * Reports frame size and copies frame contents into a caller's buffer.
 */
package com.obsatro.pnd.maplib;

import java.nio.ByteBuffer;

interface FrameProvider {

  int getHeight();

  int getWidth();

  void getFrame(ByteBuffer buffer);

}
