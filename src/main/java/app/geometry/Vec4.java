/*
 * Mutable float point with x, y, w and z, plus an integer alpha that defaults to 255. copyFrom,
 * set and toString touch only x, y and w, so z and alpha keep whatever they held.
 */
package app.geometry;

public final class Vec4 {
  public float x;
  public float y;
  public float w;


  public int alpha = 0xff;

  public float z;

  public Vec4() {
  }

  public Vec4(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public Vec4(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }


  public final void copyFrom(Vec4 m) {
    x = m.x;
    y = m.y;
    w = m.w;
  }

  public final void set(float x, float y, float w) {
    this.x = x;
    this.y = y;
    this.w = w;
  }

  @Override
  public final String toString() {
    return "X = " + this.x + "; Y = " + this.y + "; W = " + this.w;
  }


}
