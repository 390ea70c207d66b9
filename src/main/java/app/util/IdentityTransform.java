/*
 * Returns the given holder unchanged when mode is 0. Any other mode pulls the raw bytes behind an
 * animated image out of the holder and returns them as a new ByteData. That path expects the
 * holder to wrap an AnimatedDrawable whose frame loader is a FrameLoader; otherwise the casts
 * throw ClassCastException.
 */
package app.util;

import resource.Holder;

import bytes.ByteSlice;

import data.ByteData;

import gif.AnimatedDrawable;
import gif.FrameLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import options.Context2;

public final class IdentityTransform implements Transform {
  /**
   * Shared pass-through instance, because mode 0 returns its input as is.
   */
  public static final IdentityTransform INSTANCE = new IdentityTransform(0);
  public final int mode;

  public IdentityTransform(int mode) {
    this.mode = mode;
  }

  @Override
  public final Holder apply(Holder holder, Context2 context2) {
    switch(this.mode) {
      case 0:
        return holder;
      default: {
        ByteBuffer buffer = ((FrameLoader)((AnimatedDrawable)holder.get()).state.frameLoader).decoder.rawData.asReadOnlyBuffer();
        // Wrap the backing array when it can be used directly
        ByteSlice slice;
        if(!buffer.isReadOnly() && buffer.hasArray()) {
          byte[] array = buffer.array();
          int offset = buffer.arrayOffset();
          int limit = buffer.limit();
          slice = new ByteSlice(0);
          slice.array = array;
          slice.offset = offset;
          slice.limit = limit;
        } else {
          slice = null;
        }
        byte[] arr;
        // The backing array is reused only when the slice covers it from index 0 to its full
        // length; otherwise the bytes from position 0 up to the limit are copied into a new array.
        if(slice != null && slice.offset == 0 && slice.limit == ((byte[])slice.array).length) {
          arr = buffer.array();
        } else {
          ByteBuffer copy = buffer.asReadOnlyBuffer();
          arr = new byte[copy.limit()];
          ((Buffer)copy).position(0);
          copy.get(arr);
        }
        return new ByteData(arr);
      }
    }
  }
}
