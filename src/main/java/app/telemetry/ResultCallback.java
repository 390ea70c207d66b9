/*
 * Phase 0 posts the received Config as a type-1 MetricsTask on the owner's queue; any other phase
 * calls the owner's service check directly.
 */
package app.telemetry;

public final class ResultCallback implements Callback {

	public final int phase;
	public final ServiceMonitor owner;

	public ResultCallback(ServiceMonitor owner, int phase) {
		this.phase = phase;
		this.owner = owner;
	}

	@Override
	public final void accept(Object update) {
		switch (phase) {
			case 0: {
				MetricsTask task = new MetricsTask(this, 1, (Config) update);
				owner.post(task);
				return;
			}
			default: {
				ServiceMonitor.checkPlayServices(owner);
				return;
			}
		}
	}
}
