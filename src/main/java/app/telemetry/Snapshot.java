/*
 * Base type whose subclasses must supply their own string form.
 */
package app.telemetry;

public abstract class Snapshot {

	@Override
	public abstract String toString();
}
