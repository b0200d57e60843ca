/*
 * A single Function whose opcode selects the operation invoke performs, using the stored string
 * argument on the object passed in. Opcodes 0-2, 8-10 and 12 write the argument as text, plus
 * other values, into a RenderPipeline. Opcodes 3-5, 11, 14-28 and any other value run one SQL
 * statement on a QueryConnection, binding the argument as the only parameter and closing the
 * statement in a finally block. Opcode 6 edits a JSONObject, 7 writes preferences and 13 merges
 * string chunks. Any Throwable raised inside invoke is rethrown unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONObject;

public final class WorkSpecQuery implements Function{
	/**
	 * The one string every opcode works with: a text value, a SQL bind parameter, a JSON key, a
	 * preference value or a prefix for chunk merging, depending on opcode.
	 */
	public final String argument;
	public final byte opcode;

	/**
	 * bindingHolder is not stored; this constructor fixes the opcode at 7, the preferences write.
	 */
	public WorkSpecQuery(BindingHolder bindingHolder, String argument) {
		this.argument = argument;
		{
			this.opcode = ((byte) (7));
			return;
		}
	}

	@Override
	public Object invoke(Object object) {
		try {
			switch(opcode){
				// Sets a new ValueHolder under the holder key first, then the argument under the
				// text key.
				case 0:{
					RenderPipeline pipeline = ((RenderPipeline)object);
					Key key = Fields.holderKey;
					Property holderProperty = TransitionHelper.properties[3];
					ValueHolder holder = new ValueHolder();
					key.getClass();
					pipeline.set(key, holder);
					Key textKey = Fields.textKey;
					Property textProperty = TransitionHelper.properties[2];
					textKey.getClass();
					pipeline.set(textKey, argument);
					return Unit.INSTANCE;
				}
				case 1:{
					TransitionHelper.setText(((RenderPipeline) (object)), argument);
					return Unit.INSTANCE;
				}
				// Writes only the text key, the same text write that case 0 performs after its
				// holder.
				case 2:{
					RenderPipeline pipeline = ((RenderPipeline)object);
					Key textKey = Fields.textKey;
					Property textProperty = TransitionHelper.properties[2];
					textKey.getClass();
					pipeline.set(textKey, argument);
					return Unit.INSTANCE;
				}
				case 3:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Returns the ids of every work spec that names the argument as a
					// prerequisite, in the order rows come back; the list is empty when there are
					// none.
					String sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						ArrayList ids = new ArrayList();
						// step reports whether another row is available, so the loop adds one id
						// per row.
						while (stmt.step()) {
							ids.add(stmt.getText(0));
						}
						return ids;
					} finally{
						// The finally block closes the statement whether the query returns
						// normally or throws.
						stmt.close();
					}
				}
				case 4:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// The comparison yields 1 when at least one dependent exists and 0 otherwise;
					// if no row comes back, the result is also false.
					String sql = "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?";
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						boolean result;
						if (stmt.step()&& (((int) (stmt.getLong(0))) != 0)) {
							result = true;
						}else {
							result = false;
						}
						return result;
					} finally{
						stmt.close();
					}
				}
				case 5:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// True when the work spec has no prerequisite whose state is other than 2,
					// which includes having no prerequisites at all. Example: two prerequisites in
					// states 2 and 1 give a count of 1, so the result is false.
					String sql =
						"SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND "
							+ "prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)";
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						boolean result;
						if (stmt.step()&& (((int) (stmt.getLong(0))) != 0)) {
							result = true;
						}else {
							result = false;
						}
						return result;
					} finally{
						stmt.close();
					}
				}
				case 6:{
					JSONObject json = ((JSONObject)object);
					json.getClass();
					// The logout flag is always set. After that, the entry named by the argument
					// is removed unless it is an object with a non-empty deletion string.
					json.put("_explicit_logout", true);
					if (argument != null) {
						JSONObject obj = json.optJSONObject(argument);
						String s = null;
						if (obj != null) {
							s = obj.optString("deletion");
						}
						// optString yields an empty string when deletion is absent, and obj is
						// null when the entry is missing or not an object, so both cases lead to
						// removal. {"deletion":"x"} keeps the entry, while {} removes it.
						if (s == null || s.length() == 0) {
							json.remove(argument);
						}
					}
					return Unit.INSTANCE;
				}
				case 7:{
					MutablePreferences prefs = ((MutablePreferences)object);
					// The value is put under BindingHolder.key before the same preferences object
					// is passed to BindingHolder.store. This branch returns null instead of Unit.
					prefs.put(BindingHolder.key, argument);
					BindingHolder.store(prefs, argument);
					return null;
				}
				case 8:{
					RenderPipeline pipeline = ((RenderPipeline)object);
					TransitionHelper.setText(pipeline, argument);
					// Writes the text first, then the int value 5 through TransitionHelper.
					TransitionHelper.setIntValue(pipeline, 5);
					return Unit.INSTANCE;
				}
				case 9:{
					RenderPipeline pipeline = ((RenderPipeline)object);
					TransitionHelper.setText(pipeline, argument);
					TransitionHelper.setIntValue(pipeline, 5);
					return Unit.INSTANCE;
				}
				case 10:{
					RenderPipeline pipeline = ((RenderPipeline)object);
					Key textKey = Fields.textKey;
					Property textProperty = TransitionHelper.properties[2];
					textKey.getClass();
					pipeline.set(textKey, argument);
					Key floatKey = Fields.floatKey;
					Property floatProperty = TransitionHelper.properties[11];
					// Along with the text, the float key is reset to 0.
					Float value = 0.0F;
					floatKey.getClass();
					pipeline.set(floatKey, value);
					return Unit.INSTANCE;
				}
				case 11:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					String sql = "SELECT long_value FROM Preference where `key`=?";
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						Object value;
						// A stored value comes back as a Long. A missing key or a NULL column
						// gives null, so a stored 0 stays distinct from no entry.
						if (stmt.step()&& !(stmt.isNull(0))) {
							value = ((Object)(Long.valueOf(((long) (stmt.getLong(0))))));
						}else {
							value = null;
						}
						return value;
					} finally{
						stmt.close();
					}
				}
				case 12:{
					TransitionHelper.setText(((RenderPipeline) (object)), argument);
					return Unit.INSTANCE;
				}
				case 13:{
					String chunk = ((String)object);
					chunk.getClass();
					String result;
					// For a chunk that StringUtils.isComplete accepts, the longer of chunk and
					// argument wins, with ties going to the chunk; any other chunk is appended to
					// the argument. Argument "ab" with an incomplete chunk "c" gives "abc", and
					// with a complete chunk "x" gives "ab".
					if (StringUtils.isComplete(chunk)) {
						if (chunk.length() >= argument.length()) {
							result = chunk;
						}else {
							result = argument;
						}
					}else {
						result = (argument).concat(chunk);
					}
					return result;
				}
				case 14:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// The statement is stepped once to run the delete, and no row count is
					// returned.
					String sql = (("DELETE FROM SystemIdInfo where work_spec_id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						stmt.step();
						return Unit.INSTANCE;
					} finally{
						stmt.close();
					}
				}
				case 15:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Collects every name row linked to the work spec; the list is empty when it
					// has none.
					String sql = ("SELECT name FROM workname WHERE work_spec_id=?");
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						ArrayList names = new ArrayList();
						while (stmt.step()) {
							names.add(stmt.getText(0));
						}
						return names;
					} finally{
						stmt.close();
					}
				}
				case 16:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Removes the progress rows of the work spec, stepping once and returning
					// Unit.
					String sql = (("DELETE from WorkProgress where work_spec_id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						stmt.step();
						return Unit.INSTANCE;
					} finally{
						stmt.close();
					}
				}
				case 17:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Loads the whole workspec row for the id, or null when none exists. Column
					// indices are looked up by name before stepping, so the reads below do not
					// depend on the table's column order.
					String sql = (("SELECT * FROM workspec WHERE id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						int idColumn = AnimationUtils2.getColumnIndex(stmt, "id");
						int stateColumn = AnimationUtils2.getColumnIndex(stmt, "state");
						int workerClassNameColumn = AnimationUtils2.getColumnIndex(stmt, "worker_class_name");
						int inputMergerClassNameColumn = AnimationUtils2.getColumnIndex(stmt, "input_merger_class_name");
						int inputColumn = AnimationUtils2.getColumnIndex(stmt, "input");
						int outputColumn = AnimationUtils2.getColumnIndex(stmt, "output");
						int initialDelayColumn = AnimationUtils2.getColumnIndex(stmt, "initial_delay");
						int intervalDurationColumn = AnimationUtils2.getColumnIndex(stmt, "interval_duration");
						int flexDurationColumn = AnimationUtils2.getColumnIndex(stmt, "flex_duration");
						int runAttemptCountColumn = AnimationUtils2.getColumnIndex(stmt, "run_attempt_count");
						int backoffPolicyColumn = AnimationUtils2.getColumnIndex(stmt, "backoff_policy");
						int backoffDelayDurationColumn = AnimationUtils2.getColumnIndex(stmt, "backoff_delay_duration");
						int lastEnqueueTimeColumn = AnimationUtils2.getColumnIndex(stmt, "last_enqueue_time");
						int minimumRetentionDurationColumn = AnimationUtils2.getColumnIndex(stmt, "minimum_retention_duration");
						int scheduleRequestedAtColumn = AnimationUtils2.getColumnIndex(stmt, "schedule_requested_at");
						int runInForegroundColumn = AnimationUtils2.getColumnIndex(stmt, "run_in_foreground");
						int outOfQuotaPolicyColumn = AnimationUtils2.getColumnIndex(stmt, "out_of_quota_policy");
						int periodCountColumn = AnimationUtils2.getColumnIndex(stmt, "period_count");
						int generationColumn = AnimationUtils2.getColumnIndex(stmt, "generation");
						int nextScheduleTimeOverrideColumn = AnimationUtils2.getColumnIndex(stmt, "next_schedule_time_override");
						int nextScheduleTimeOverrideGenerationColumn = AnimationUtils2.getColumnIndex(stmt, "next_schedule_time_override_generation");
						int stopReasonColumn = AnimationUtils2.getColumnIndex(stmt, "stop_reason");
						int traceTagColumn = AnimationUtils2.getColumnIndex(stmt, "trace_tag");
						int backoffOnSystemInterruptionsColumn = AnimationUtils2.getColumnIndex(stmt, "backoff_on_system_interruptions");
						int requiredNetworkTypeColumn = AnimationUtils2.getColumnIndex(stmt, "required_network_type");
						int requiredNetworkRequestColumn = AnimationUtils2.getColumnIndex(stmt, "required_network_request");
						int requiresChargingColumn = AnimationUtils2.getColumnIndex(stmt, "requires_charging");
						int requiresDeviceIdleColumn = AnimationUtils2.getColumnIndex(stmt, "requires_device_idle");
						int requiresBatteryNotLowColumn = AnimationUtils2.getColumnIndex(stmt, "requires_battery_not_low");
						int requiresStorageNotLowColumn = AnimationUtils2.getColumnIndex(stmt, "requires_storage_not_low");
						int triggerContentUpdateDelayColumn = AnimationUtils2.getColumnIndex(stmt, "trigger_content_update_delay");
						int triggerMaxContentDelayColumn = AnimationUtils2.getColumnIndex(stmt, "trigger_max_content_delay");
						int contentUriTriggersColumn = AnimationUtils2.getColumnIndex(stmt, "content_uri_triggers");
						WorkSpecRecord result = null;
						// Only the first row, if any, is converted into a record.
						if (stmt.step()) {
							String id = stmt.getText(idColumn);
							// Integer state and policy codes are mapped to enums through Layout3,
							// and input and output blobs become DataBlob values through
							// NodeContext.fromByteArray.
							WorkState state = Layout3.toWorkState(((int) (stmt.getLong(stateColumn))));
							String workerClassName = stmt.getText(workerClassNameColumn);
							String inputMergerClassName = stmt.getText(inputMergerClassNameColumn);
							DataBlob empty = DataBlob.EMPTY;
							DataBlob input = NodeContext.fromByteArray(stmt.getBlob(inputColumn));
							DataBlob output = NodeContext.fromByteArray(stmt.getBlob(outputColumn));
							long initialDelay = stmt.getLong(initialDelayColumn);
							long intervalDuration = stmt.getLong(intervalDurationColumn);
							long flexDuration = stmt.getLong(flexDurationColumn);
							int runAttemptCount = ((int) (stmt.getLong(runAttemptCountColumn)));
							BackoffPolicy backoffPolicy = Layout3.toBackoffPolicy(((int) (stmt.getLong(backoffPolicyColumn))));
							long backoffDelayDuration = stmt.getLong(backoffDelayDurationColumn);
							long lastEnqueueTime = stmt.getLong(lastEnqueueTimeColumn);
							long minimumRetentionDuration = stmt.getLong(minimumRetentionDurationColumn);
							long scheduleRequestedAt = stmt.getLong(scheduleRequestedAtColumn);
							boolean runInForeground;
							// Boolean columns hold integers, where any nonzero value reads as
							// true.
							if (((int) (stmt.getLong(runInForegroundColumn))) != 0) {
								runInForeground = true;
							}else {
								runInForeground = false;
							}
							OutOfQuotaPolicy outOfQuotaPolicy = Layout3.toOutOfQuotaPolicy(((int) (stmt.getLong(outOfQuotaPolicyColumn))));
							int periodCount = ((int) (stmt.getLong(periodCountColumn)));
							int generation = ((int) (stmt.getLong(generationColumn)));
							long nextScheduleTimeOverride = stmt.getLong(nextScheduleTimeOverrideColumn);
							int nextScheduleTimeOverrideGeneration = ((int) (stmt.getLong(nextScheduleTimeOverrideGenerationColumn)));
							int stopReason = ((int) (stmt.getLong(stopReasonColumn)));
							String traceTag;
							// A NULL trace_tag stays null instead of being read as text.
							if (stmt.isNull(traceTagColumn)) {
								traceTag = null;
							}else {
								traceTag = stmt.getText(traceTagColumn);
							}
							Object backoffValue;
							// This column is three-valued: NULL stays null, 0 becomes false and
							// any other value true, so 2 also reads as true.
							if (stmt.isNull(backoffOnSystemInterruptionsColumn)) {
								backoffValue = ((Object)(null));
							}else {
								backoffValue = ((Object)(((int) (stmt.getLong(backoffOnSystemInterruptionsColumn)))));
							}
							Object backoffOnSystemInterruptions = ((Object)(null));
							if (backoffValue != null) {
								if (((int) (((Number)backoffValue).intValue())) != 0) {
									backoffOnSystemInterruptions = ((Object)(Boolean.valueOf(true)));
								}else {
									backoffOnSystemInterruptions = ((Object)(Boolean.valueOf(false)));
								}
							}
							NetworkType requiredNetworkType = Layout3.toNetworkType(((int) (stmt.getLong(requiredNetworkTypeColumn))));
							NetworkRequest requiredNetworkRequest = Layout3.toNetworkRequest(stmt.getBlob(requiredNetworkRequestColumn));
							boolean requiresCharging;
							if (((int) (stmt.getLong(requiresChargingColumn))) != 0) {
								requiresCharging = true;
							}else {
								requiresCharging = false;
							}
							boolean requiresDeviceIdle;
							if (((int) (stmt.getLong(requiresDeviceIdleColumn))) != 0) {
								requiresDeviceIdle = true;
							}else {
								requiresDeviceIdle = false;
							}
							boolean requiresBatteryNotLow;
							if (((int) (stmt.getLong(requiresBatteryNotLowColumn))) != 0) {
								requiresBatteryNotLow = true;
							}else {
								requiresBatteryNotLow = false;
							}
							boolean requiresStorageNotLow;
							if (((int) (stmt.getLong(requiresStorageNotLowColumn))) != 0) {
								requiresStorageNotLow = true;
							}else {
								requiresStorageNotLow = false;
							}
							long triggerContentUpdateDelay = stmt.getLong(triggerContentUpdateDelayColumn);
							long triggerMaxContentDelay = stmt.getLong(triggerMaxContentDelayColumn);
							LinkedHashSet contentUriTriggers = Layout3.toContentUriTriggers(stmt.getBlob(contentUriTriggersColumn));
							// The network, device and content-trigger columns are grouped into one
							// Constraints object, which is passed into the record with the other
							// fields.
							Constraints constraints = new Constraints((requiredNetworkRequest), (requiredNetworkType), (requiresCharging), (requiresDeviceIdle), (requiresBatteryNotLow), (requiresStorageNotLow), (triggerContentUpdateDelay), (triggerMaxContentDelay), (contentUriTriggers));
							result = (new WorkSpecRecord((id), (state), (workerClassName), (inputMergerClassName), (input), (output), (initialDelay), (intervalDuration), (flexDuration), (constraints), ((int) (runAttemptCount)), (backoffPolicy), (backoffDelayDuration), (lastEnqueueTime), (minimumRetentionDuration), (scheduleRequestedAt), (((boolean)runInForeground)), (outOfQuotaPolicy), ((int) (periodCount)), ((int) (generation)), (nextScheduleTimeOverride), ((int) (nextScheduleTimeOverrideGeneration)), ((int) (stopReason)), traceTag, ((Boolean)backoffOnSystemInterruptions)));
						}
						return result;
					} finally{
						stmt.close();
					}
				}
				case 18:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					String sql = (("SELECT state FROM workspec WHERE id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						Object value = null;
						Object stateValue;
						// Both a missing row and a NULL state give null. Otherwise the integer is
						// mapped through Layout3.toWorkState.
						if (stmt.step()) {
							if (stmt.isNull(0)){
								stateValue = ((Object)(null));
							}else {
								stateValue = ((Object)(((int) (stmt.getLong(0)))));
							}
						}else {
							stateValue = value;
						}
						if (stateValue != null){
							value = ((Object)(Layout3.toWorkState(((int) (((Number)stateValue).intValue())))));
						}
						return value;
					} finally{
						stmt.close();
					}
				}
				case 19:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// In one UPDATE, the CASE reads the row's state from before the assignment, so
					// a spec in state 1 gets stop reason 1 and any other gets -256, and both move
					// to state 5. The branch returns IntegerUtils.changedRowCount(conn) rather
					// than Unit.
					String sql = (("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, "
						+ "state=5 WHERE id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						stmt.step();
						return IntegerUtils.changedRowCount(conn);
					} finally{
						stmt.close();
					}
				}
				case 20:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Returns the ids of work specs tagged with the argument whose state is not 2,
					// 3 or 5.
					String sql = ("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND "
						+ "id IN (SELECT work_spec_id FROM worktag WHERE tag=?)");
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						ArrayList ids = new ArrayList();
						while (stmt.step()) {
							ids.add(stmt.getText(0));
						}
						return ids;
					} finally{
						stmt.close();
					}
				}
				case 21:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Same filter as the tag query above, but matching specs linked to the
					// argument through workname.
					String sql = ("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND "
						+ "id IN (SELECT work_spec_id FROM workname WHERE name=?)");
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						ArrayList ids = new ArrayList();
						while (stmt.step()) {
							ids.add(stmt.getText(0));
						}
						return ids;
					} finally{
						stmt.close();
					}
				}
				case 22:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// True only for a spec with this id in state 0 whose schedule_requested_at is
					// not -1. The 0 or 1 from the row is carried through l before the > 0 test,
					// and a missing row gives false.
					String sql = (("SELECT COUNT(*) > 0 FROM workspec WHERE id=? AND state=0 AND "
						+ "schedule_requested_at<>-1"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						boolean scheduled = false;
						long l;
						if (stmt.step()){
							if (((int) (stmt.getLong(0))) != 0){
								l = (1);
							}else {
								l = 0;
							}
						}else {
							l = 0;
						}
						if (l > (0)){
							scheduled = true;
						}
						return scheduled;
					} finally{
						stmt.close();
					}
				}
				case 23:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Deletes the workspec row with this id and returns Unit.
					String sql = (("DELETE FROM workspec WHERE id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						stmt.step();
						return Unit.INSTANCE;
					} finally{
						stmt.close();
					}
				}
				case 24:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Returns an IdAndState for each spec linked to the name, in every state,
					// unlike the name query above, which leaves out states 2, 3 and 5.
					String sql = (("SELECT id, state FROM workspec WHERE id IN "
						+ "(SELECT work_spec_id FROM workname WHERE name=?)"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						ArrayList result = new ArrayList();
						while (stmt.step()) {
							String id = stmt.getText(0);
							WorkState state = Layout3.toWorkState(((int) (stmt.getLong(1))));
							IdAndState item = new IdAndState();
							item.id = id;
							item.state = state;
							result.add(item);
						}
						return result;
					} finally{
						stmt.close();
					}
				}
				case 25:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Resets the attempt count to 0 and returns
					// IntegerUtils.changedRowCount(conn).
					String sql = (("UPDATE workspec SET run_attempt_count=0 WHERE id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						stmt.step();
						return IntegerUtils.changedRowCount(conn);
					} finally{
						stmt.close();
					}
				}
				case 26:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Increments period_count in place; no count is returned.
					String sql = (("UPDATE workspec SET period_count=period_count+1 WHERE id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						stmt.step();
						return Unit.INSTANCE;
					} finally{
						stmt.close();
					}
				}
				case 27:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Gathers the output blob of every prerequisite of the work spec, each
					// converted with NodeContext.fromByteArray; a spec without prerequisites
					// yields an empty list.
					String sql =
						"SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)";
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						ArrayList outputs = new ArrayList();
						while (stmt.step()) {
							byte[] blob = stmt.getBlob(0);
							DataBlob empty = DataBlob.EMPTY;
							DataBlob output = NodeContext.fromByteArray(blob);
							outputs.add(output);
						}
						return outputs;
					} finally{
						stmt.close();
					}
				}
				case 28:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					// Increments run_attempt_count in SQL, so the read and the write happen in one
					// statement.
					String sql = (("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						stmt.step();
						return IntegerUtils.changedRowCount(conn);
					} finally{
						stmt.close();
					}
				}
				// Any opcode not matched above reaches this branch. DISTINCT returns each tag of
				// the work spec only once, even if it appears in several rows.
				default:{
					QueryConnection conn = ((QueryConnection)object);
					conn.getClass();
					String sql = (("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"));
					QueryStatement stmt = conn.prepareStatement(sql);
					try{
						stmt.bindText(1, argument);
						ArrayList tags = new ArrayList();
						while (stmt.step()) {
							tags.add(stmt.getText(0));
						}
						return tags;
					} finally{
						stmt.close();
					}
				}
			}
		} catch (Throwable thrown) {
			// sneakyThrow throws the Throwable itself, so SQL, JSON or cast failures leave invoke
			// unchanged even though invoke declares no checked exceptions; the outer throw only
			// satisfies the compiler.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The opcode given here selects the branch that invoke runs.
	 */
	public WorkSpecQuery(String argument, byte opcode) {
		this.opcode = opcode;
		this.argument = argument;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original Throwable object is thrown without
		// being wrapped.
		throw (T) thrown;
	}
}
