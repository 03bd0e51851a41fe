/*
 * Mutable reading that keeps speed as text under the key "speed"; parsers create it with "0" and
 * overwrite it through setSpeed, and toString adds "km/h".
 */
package via.driver.obd.reading;

public class SpeedReading extends ObdReading {

    String speed;

    public SpeedReading(String s, long timestamp) {
        super(timestamp);

        this.speed = s;
    }

    @Override
    public String getValue() {
        return this.speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return String.format("Speed: %s km/h", this.speed);
    }

    @Override
    public String getKey() {
        return "speed";
    }
}
