// Stand-in for Create's PipeConnection: one side of a pipe, with the pressure and flow a pump gives it.
package com.simibubi.create.content.fluids;

public class PipeConnection {
    /**
     * Create keeps two pressures; here one.
     */
    private float pressure;
    private boolean flow;

    /** Set as a pump would: its pressure toward this side and whether fluid flows. */
    public void setPressureAndFlow(float pressure, boolean flow) {
        this.pressure = pressure;
        this.flow = flow;
    }

    public boolean hasPressure() {
        return pressure != 0;
    }

    public float comparePressure() {
        return pressure;
    }

    public boolean hasFlow() {
        return flow;
    }
}
