/*
 * Immutable snapshot of a drive capture: summary and movement JSON, two elapsed-time readings, a
 * boot count, a vehicle device list and an optional close request. equals, hashCode and toString
 * each cover all seven fields, so two snapshots match only when every field agrees.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public final class DriveCaptureState {
  public final JSONObject summary;
  public final JSONObject movement;
  public final long createdElapsed;
  public final long observedElapsed;
  public final int bootCount;
  public final ArrayList vehicleDevices;
  public final DriveCloseRequest closingState;

  public DriveCaptureState(JSONObject summaryArg, JSONObject movementArg, long createdElapsedArg, long observedElapsedArg, int bootCountArg, ArrayList vehicleDevicesArg, DriveCloseRequest closingStateArg) {
    this.summary = summaryArg;
    this.movement = movementArg;
    this.createdElapsed = createdElapsedArg;
    this.observedElapsed = observedElapsedArg;
    this.bootCount = bootCountArg;
    this.vehicleDevices = vehicleDevicesArg;
    this.closingState = closingStateArg;
  }

  /**
   * Returns true at once for the same reference; otherwise it needs another DriveCaptureState
   * whose primitives match by == and whose objects match by equals, with closingState compared
   * through Objects2.equal.
   */
  @Override
  public final boolean equals(Object object) {
    if (this != object) {
      if (object instanceof DriveCaptureState) {
        DriveCaptureState driveCaptureState;
        driveCaptureState = (DriveCaptureState) object;
        if (summary.equals(driveCaptureState.summary) && movement.equals(driveCaptureState.movement) && createdElapsed == driveCaptureState.createdElapsed && observedElapsed == driveCaptureState.observedElapsed && bootCount == driveCaptureState.bootCount && vehicleDevices.equals(driveCaptureState.vehicleDevices) && Objects2.equal(closingState, driveCaptureState.closingState)) {
          return true;
        }
      }

      return false;
    }
    return true;
  }

  /**
   * Folds the fields in declaration order through the Strings helpers with multiplier 31, in step
   * with equals; every field but closingState must be non-null here and in equals.
   */
  @Override
  public final int hashCode() {
    int result = summary.hashCode() * 31;
    result = Strings.hashLong(Strings.hashLong((movement.hashCode() + result) * 31, createdElapsed, 31), observedElapsed, 31);
    result = Strings.hashInt(bootCount, result, 31);
    result = (vehicleDevices.hashCode() + result) * 31;
    // closingState is the only field checked for null, and a null adds 0.
    return result + (closingState == null ? 0 : closingState.hashCode());
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("DriveCaptureState(summary=");
    builder.append(summary);
    builder.append(", movement=").append(movement);
    builder.append(", createdElapsed=").append(createdElapsed);
    Strings.appendLong(builder, ", observedElapsed=", observedElapsed, ", bootCount=");
    // closingState is printed under the label "closing=".
    return builder.append(bootCount).append(", vehicleDevices=").append(vehicleDevices).append(", closing=").append(closingState).append(")")
        .toString();
  }
}
