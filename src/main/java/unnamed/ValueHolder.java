/*
 * Holds a single int with a plain getter and setter, extending ValueHolderBase.
 */
package unnamed;

public class ValueHolder extends ValueHolderBase {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue( final int value ) {
        this.value = value;
    }

    public void setLabel(String s) {

    }
}
