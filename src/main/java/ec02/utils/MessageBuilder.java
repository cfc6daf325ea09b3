/*
 * Builds one XML EquinoxMessage string from EquinoxProperties plus any logs, stats, alarms and E01
 * commands that the buffer constructor copies out of a DataBuffer. buildMessage writes, in order,
 * the header attributes, the properties' raw data elements, one raw data element per service for
 * logs, then stats, then alarms, a single E01 request element, and the instance element. The
 * result is kept for getResultMessage. Properties must be set, by the buffer constructor or
 * setEquinoxProperties, before buildMessage runs. The static helpers turn an incoming message into
 * an error reply, or turn properties into a reject response built by a fresh builder.
 */
package ec02.utils;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.KeyObject;
import ec02.config.ConfigLoader;
import ec02.data.AlarmData;
import ec02.data.CallerFacade;
import ec02.data.E01Data;
import ec02.data.LogData;
import ec02.data.StatData;
import ec02.enums.ECommandName;
import ec02.exception.MessageBuilderException;
import ec02.exception.NumberConversionException;
import ec02.interfaces.constant.IConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 *Class Name : MessageBuilder	<br>
 * 
 *<b>Document Description</b>	<br>
 *Build message for ec02
*/
public class MessageBuilder implements IConstant {
	/**
	 * Holds the last complete build; it stays "" until buildMessage finishes, and a failed build
	 * leaves the previous value in place.
	 */
	private String resultMessage = "";
	private EquinoxProperties equinoxProperties;

	private List<LogData> logs;
	private List<AlarmData> alarms;
	private List<StatData> stats;
	/**
	 * Written as the invoke attribute of the E01 request element; it changes only when the buffer
	 * supplies a non-empty invoke or setE01Invoke is called.
	 */
	private String e01Invoke = "default_invoke";
	/**
	 * A non-empty resource picks the E01 destination applicationName.E01.resource in genE01;
	 * otherwise the E01_RSC_NAME constant is used.
	 */
	private String e01Resource = "";

	/**
	 * These flags are set only by the buffer constructor and alone decide whether buildMessage
	 * emits each section, so the list setters never turn a section on.
	 */
	private boolean hasLog = false;
	private boolean hasAlarm = false;
	private boolean hasStat = false;
	private boolean hasE01ListCommand = false;
	
	/**
	 * Read and locked by genE01ListCommands, so it must be non-null whenever hasE01ListCommand is
	 * true.
	 */
	private List<E01Data> e01ListCommandDatas;

	/**
	 * Starts the "to" destination of every generated log, stat, alarm and E01 element.
	 */
	private String applicationName = "";

	public MessageBuilder() {
		// Empty constructor
	}

	/**
	 * Copies list references, not contents, from the buffer; a list whose flag is false stays null
	 * and its gen method is never called.
	 */
	public MessageBuilder(final EquinoxProperties equinoxProp, final DataBuffer buffer) {
		equinoxProperties = equinoxProp;
		hasLog = buffer.hasLog();
		if (hasLog) {
			logs = buffer.getLog();
		}

		hasStat = buffer.hasStat();
		if (hasStat) {
			stats = buffer.getStat();
		}

		hasAlarm = buffer.hasAlarm();
		if (hasAlarm) {
			alarms = buffer.getAlarm();
		}

		// A null or empty buffer invoke keeps the "default_invoke" fallback.
		if (buffer.getInvoke() != null && !buffer.getInvoke().isEmpty()) {
			e01Invoke = buffer.getInvoke();
		}
		e01Resource = buffer.getE01Resource();

		applicationName = equinoxProp.getApplicationName();

		// getE01ListCommands must return a non-null list here, because isEmpty is called on it
		// before the reference is stored.
		hasE01ListCommand = !buffer.getE01ListCommands().isEmpty();
		e01ListCommandDatas = buffer.getE01ListCommands();
	}

	/**
	 * sets list of log data
	 * @param listOfLogs list of log data
	 */
	public void setlogs(final List<LogData> listOfLogs) {
		// Only replaces the list; whether logs are emitted still depends on hasLog.
		logs = listOfLogs;
	}

	/**
	 * sets list of alarm data
	 * @param list list of alarm data
	 */
	public void setAlarms(final List<AlarmData> list) {
		alarms = list;
	}

	/**
	 * sets list of stat data
	 * @param list list of stat data
	 */
	public void setStats(final List<StatData> list) {
		stats = list;
	}

	/**
	 * Builds the message from the equinox properties and the buffered log, stat, alarm and E01 data
	 * 
	 * @throws MessageBuilderException
	 */
	public void buildMessage() throws MessageBuilderException {
		// EC_MESSAGE_META_DATA is written first, before the EquinoxMessage element opens.
		StringBuffer msg = new StringBuffer(EC_MESSAGE_META_DATA);
		
		// The timeout attribute reads "none" unless the properties ask for a timeout update.
		String timeout = "none";
		if (equinoxProperties.getTimeoutUpdateFlag()) {
			timeout = equinoxProperties.getTimeout();
		}

		msg.append("<EquinoxMessage ");

		msg.append(EQX_MSG_DIAG).append("=\"").append(equinoxProperties.getDiag()).append("\" ");
		msg.append(EQX_MSG_FROM).append("=\"").append(equinoxProperties.getFrom()).append("\" ");
		msg.append(EQX_MSG_RET).append("=\"").append(equinoxProperties.retriveRet()).append("\" ");
		msg.append(EQX_MSG_SESSION).append("=\"").append(equinoxProperties.getSession()).append("\" ");
		msg.append(EQX_MSG_VIA).append("=\"").append(equinoxProperties.getVia()).append("\" ");
		msg.append(EQX_MSG_TIMEOUT).append("=\"").append(timeout).append("\" ");
		msg.append(">");
		ArrayList<EquinoxRawData> listOfRawData = equinoxProperties.getRawDatas();
		boolean isHTML = false;
		// A null or empty raw data list just produces no EquinoxRawData elements from the
		// properties.
		if (listOfRawData != null && !listOfRawData.isEmpty()) {
			Set<Map.Entry<String, String>> entry;
			Map<String, String> attr;
			EquinoxRawData raw;
			String key;
			String val;
			int msgLength = listOfRawData.size();
			for (int i = 0; i < msgLength; i++) {
				// Reset for each raw element so one HTML element does not hide the body of the
				// next.
				isHTML = false;
				msg.append("<EquinoxRawData ");
				raw = listOfRawData.get(i);
				attr = raw.getRawDataAttributes();
				entry = attr.entrySet();
				for (Map.Entry<String, String> msgData : entry) {
					key = msgData.getKey();
					// Attribute values are XML-encoded only when CallerFacade reports outgoing
					// encoding; otherwise they are written as stored.
					val = CallerFacade.isOutgoingMsgEncode() ? XML.encode(msgData.getValue()) : msgData.getValue();
					msg.append(key).append("=\"");
					msg.append(val).append("\" ");
					// The check uses the unencoded value, so a text/html content type moves the
					// trimmed, always encoded body into a val attribute, unless a val attribute
					// already exists.
					if(key.equals(EQX_RAW_CTYPE) && msgData.getValue().equals("text/html")){
						isHTML = true;
						if(!attr.containsKey("val")){
							msg.append("val" + "=\"");
							msg.append(XML.encode(raw.getRawDataMessage().trim()));
							msg.append("\" ");
						}
					}
				}
				// Every raw element gets an invoke; a missing one becomes "default_invoke".
				if (!attr.containsKey(EQX_RAW_INVOKE)) {
					msg.append(" invoke=\"default_invoke\" >");
				} else {
					msg.append(">");
				}
				// An HTML body was already placed in the val attribute, so only non-HTML bodies
				// become element text, appended unencoded.
				if(!isHTML){
					msg.append(raw.getRawDataMessage());
				}
				
				msg.append("</EquinoxRawData>");
			}
		}
	
		// The sections follow a fixed order: logs, stats, alarms, then E01.
		if (hasLog) {
			genlog(msg);
		}

		if (hasStat) {
			genStat(msg);
		}

		if (hasAlarm) {
			genAlarm(msg);
		}
		
		if (hasE01ListCommand) {
			genE01(msg);
		}

		// The instance value joins state, instance and sequence with "::", for example state S,
		// instance abc, sequence 3 give val="S::abc::3"; only the instance part may be encoded.
		msg.append("<EquinoxInstance><value val=\"");
		msg.append(equinoxProperties.getState()).append("::");
		msg.append(CallerFacade.isOutgoingMsgEncode() ? XML.encode(equinoxProperties.getInstance()) : equinoxProperties.getInstance()).append("::");
		msg.append(equinoxProperties.getInstanceSeq()).append("\" /></EquinoxInstance>");

		msg.append("</EquinoxMessage>");
		// Reached only if genE01 did not throw, so resultMessage is never a partial message.
		resultMessage = msg.toString();
	}

	/**
	 * Groups logs by service into one EquinoxRawData per service, addressed to applicationName,
	 * EC_E06 and the service joined by DOT. For example, services "A", "" and "A" give group "A"
	 * with two log elements and group "0" with one. Groups come out in HashMap key order, not in
	 * first-seen order.
	 */
	private void genlog(final StringBuffer msg) {
		// Locks the shared list while it is read; logs must be non-null here.
		synchronized (logs) {
			int max = logs.size();
			LogData tmpLog;
			HashMap<String, StringBuffer> map = new HashMap<String, StringBuffer>();
			StringBuffer groupBuffer = null;
			StringBuffer logBuffer = null;
			String groupIdentity = null;
			for (int i = 0; i < max; i++) {
				tmpLog = logs.get(i);
				// A null or empty service falls into group "0".
				groupIdentity = ((tmpLog.getService() == null) || tmpLog.getService().isEmpty() ? "0" : tmpLog.getService());
				if (!map.containsKey(groupIdentity)) {
					groupBuffer = new StringBuffer("<EquinoxRawData ");
					groupBuffer.append(EQX_RAW_TO).append("=\"").append(applicationName).append(DOT).append(EC_E06).append(DOT).append(groupIdentity).append("\" ");
					groupBuffer.append(EQX_RAW_NAME).append("=\"").append(EC_E06_NAME).append("\" ");
					groupBuffer.append(EQX_RAW_TYPE).append("=\"").append(EC_TYPE_NOREPLY).append("\" ");
					groupBuffer.append(">");
					map.put(groupIdentity, groupBuffer);
				}

				logBuffer = new StringBuffer("<log ");
				logBuffer.append("name").append("=\"").append(tmpLog.getName()).append("\" ");
				// Log values follow the ConfigLoader encoding setting rather than CallerFacade.
				logBuffer.append("value").append("=\"").append(ConfigLoader.getInstance().isOutgoingMsgEncode() ? XML.encode(tmpLog.getlog()) : tmpLog.getlog())
						.append("\"/>");
				map.put(groupIdentity, map.get(groupIdentity).append(logBuffer));
			}

			Set<String> set = map.keySet();
			for (String i : set) {
				msg.append(map.get(i)).append("</EquinoxRawData>");
			}
		}

		// The debug count is read after the lock is released.
		if (ECLog.isDebugEnable()) {
			ECLog.d("Log called : " + logs.size());
		}
	}

	/**
	 * Same per-service grouping as genlog, addressed with EC_E03 and EC_E03_NAME, with one alarm
	 * element per entry.
	 */
	private void genAlarm(final StringBuffer msg) {
		synchronized (alarms) {
			int max = alarms.size();
			AlarmData tmpAlarm;
			HashMap<String, StringBuffer> map = new HashMap<String, StringBuffer>();
			StringBuffer groupBuffer = null;
			StringBuffer alarmBuffer = null;
			String groupIdentity = null;
			for (int i = 0; i < max; i++) {
				tmpAlarm = alarms.get(i);
				groupIdentity = ((tmpAlarm.getService() == null) || tmpAlarm.getService().isEmpty() ? "0" : tmpAlarm.getService());
				if (!map.containsKey(groupIdentity)) {
					groupBuffer = new StringBuffer("<EquinoxRawData ");
					groupBuffer.append(EQX_RAW_TO).append("=\"").append(applicationName).append(DOT).append(EC_E03).append(DOT).append(groupIdentity).append("\" ");
					groupBuffer.append(EQX_RAW_NAME).append("=\"").append(EC_E03_NAME).append("\" ");
					groupBuffer.append(EQX_RAW_TYPE).append("=\"").append(EC_TYPE_NOREPLY).append("\" ");
					groupBuffer.append(">");
					map.put(groupIdentity, groupBuffer);
				}

				// Joins the value array with "|": {"a","b","c"} becomes "a|b|c", and an empty
				// array gives "".
				String valueInString = "";
				for (int j = 0; j < tmpAlarm.getValue().length; j++) {
					valueInString = valueInString + tmpAlarm.getValue()[j];
					if (j != tmpAlarm.getValue().length - 1) {
						valueInString = valueInString + "|";
					}
				}

				alarmBuffer = new StringBuffer("<alarm ");
				alarmBuffer.append("name").append("=\"").append(tmpAlarm.getName()).append("\" ");
				alarmBuffer.append("value").append("=\"")
						.append(ConfigLoader.getInstance().isOutgoingMsgEncode() ? XML.encode(valueInString) : valueInString).append("\" ");
				// Severity, category and type are written by name from the alarm's objects, which
				// must be non-null.
				alarmBuffer.append("severity").append("=\"").append(tmpAlarm.getAlarmSeverity().getSeverityName()).append("\" ");
				alarmBuffer.append("category").append("=\"").append(tmpAlarm.getAlarmCategory().getCategoryName()).append("\" ");
				alarmBuffer.append("type").append("=\"").append(tmpAlarm.getAlarmType().getType()).append("\" />");
				map.put(groupIdentity, map.get(groupIdentity).append(alarmBuffer));
			}

			Set<String> set = map.keySet();
			for (String i : set) {
				msg.append(map.get(i)).append("</EquinoxRawData>");
			}
		}

		if (ECLog.isDebugEnable()) {
			ECLog.d("Alarm called : " + alarms.size());
		}
	}

	/**
	 * Same per-service grouping, addressed with EC_E04; each stat carries only name and type, and
	 * neither is encoded.
	 */
	private void genStat(final StringBuffer msg) {
		synchronized (stats) {
			int max = stats.size();
			StatData tmpStat = null;
			HashMap<String, StringBuffer> map = new HashMap<String, StringBuffer>();
			StringBuffer groupBuffer = null;
			StringBuffer statBuffer = null;
			String groupIdentity = null;
			for (int i = 0; i < max; i++) {
				tmpStat = stats.get(i);
				// The condition is written the other way round from genlog, but null or empty
				// still maps to group "0".
				groupIdentity = (tmpStat.getService() != null) && !tmpStat.getService().isEmpty() ? tmpStat.getService() : "0";

				if (!map.containsKey(groupIdentity)) {
					groupBuffer = new StringBuffer("<EquinoxRawData ");
					groupBuffer.append(EQX_RAW_TO).append("=\"").append(applicationName).append(DOT).append(EC_E04).append(DOT).append(groupIdentity).append("\" ");
					groupBuffer.append(EQX_RAW_NAME).append("=\"").append(EC_E04_NAME).append("\" ");
					groupBuffer.append(EQX_RAW_TYPE).append("=\"").append(EC_TYPE_NOREPLY).append("\" ");
					groupBuffer.append(">");
					map.put(groupIdentity, groupBuffer);
				}

				statBuffer = new StringBuffer("<stats ");
				statBuffer.append("name").append("=\"").append(tmpStat.getName()).append("\" ");
				statBuffer.append("type").append("=\"").append(tmpStat.getType()).append("\"/>");
				map.put(groupIdentity, map.get(groupIdentity).append(statBuffer));
			}

			Set<String> set = map.keySet();
			for (String i : set) {
				msg.append(map.get(i)).append("</EquinoxRawData>");
			}
		}

		if (ECLog.isDebugEnable()) {
			ECLog.d("Stat called : " + stats.size());
		}
	}

	/**
	 * Wraps every buffered E01 command in a single request element, so all commands share one
	 * destination and one invoke id.
	 */
	private void genE01(final StringBuffer msg) throws MessageBuilderException {
		String destination = "";
		
		if (e01Resource != null && !e01Resource.isEmpty()) {
			destination = applicationName + DOT + "E01" + DOT + e01Resource;
		}
		else {
			destination = applicationName + DOT + E01_RSC_NAME;
		}
		msg.append("<EquinoxRawData ");
		msg.append(EQX_RAW_TO).append("=\"").append(destination).append("\" ");
		msg.append(EQX_RAW_NAME).append("=\"").append(E01_NAME).append("\" ");
		msg.append(EQX_RAW_CTYPE).append("=\"").append(E01_CTYPE).append("\" ");
		msg.append(EQX_RAW_TYPE).append("=\"").append("request").append("\" ");
		msg.append(EQX_RAW_INVOKE).append("=\"").append(e01Invoke).append("\" ");
		msg.append(">");
		genE01ListCommands(msg);
		msg.append("</EquinoxRawData>");
	}
	
	/**
	 * Writes each command in one of three forms. Extends commands become ext-message, atomic
	 * commands become atomic, and all others become a message element with nested foreign
	 * elements. A negative expire throws MessageBuilderException midway, and buildMessage then
	 * leaves resultMessage unchanged.
	 */
	private void genE01ListCommands(final StringBuffer messageBuffer) throws MessageBuilderException{
		synchronized (e01ListCommandDatas) {
			E01Data tmpData = null;
			int max = e01ListCommandDatas.size();
			StringBuilder keyBuffer = null;
			String e01CommandDatas_cmd = "";
			String e01CommandDatas_id = "";
			for (int i = 0; i < max; i++) {
				tmpData = e01ListCommandDatas.get(i);
				e01CommandDatas_id = tmpData.getId();
				e01CommandDatas_cmd = tmpData.getCmdName();
				
				if (tmpData.isExtends()) {
					keyBuffer = new StringBuilder();
					KeyObject keyObject = tmpData.getKeyObject();
					int key_size = keyObject.getKeySize();
					// Only the first key goes through chkKey; the others go through the NULL
					// mapping, joined by commas. For example, with backward compatibility on,
					// "k0", "NULL", "k2" give "k0,,k2".
					for(int j = 0; j<key_size; j++){
						if(j == 0){
							keyBuffer.append(chkKey(keyObject.getKey(j)));
						}
						else{
							keyBuffer.append(e01BackwardCompat(keyObject.getKey(j)));
						}
						if(j != keyObject.getKeySize()-1)
							keyBuffer.append(",");
					}
					messageBuffer.append("<ext-message command=\"")
							.append(e01CommandDatas_cmd).append("\" ")
							.append("id=\"").append(e01CommandDatas_id)
							.append("\" ");
					
					// A null expire leaves the attribute out, zero is allowed, and a negative
					// value aborts the build.
					if(tmpData.getExpire() != null){
						if(tmpData.getExpire() >= 0){
							messageBuffer.append("expire=\"").append(tmpData.getExpire()).append("\" ");
						}
						else{
							throw new MessageBuilderException("E01 expire time cannot be negative integer.");
						}
					}
					
					messageBuffer.append("objecttype=\"").append(tmpData.getKeyObject().getObjectType()).append("\" ")
												 .append("key=\"").append(keyBuffer.toString()).append("\" ")
												 .append("data=\"").append(CallerFacade.isOutgoingMsgEncode() ? XML.encode(tmpData.getData()) : tmpData.getData())
												 .append("\"/>");
				} else if (tmpData.isAtomic()) {
					messageBuffer.append("<atomic command=\"").append(e01CommandDatas_cmd).append("\"")
					.append(" name=\"").append(tmpData.getAtomicName()).append("\"");

					// An atomic id is written only when it is non-empty; a message or ext-message
					// id is always written.
					if (e01CommandDatas_id != null && !e01CommandDatas_id.isEmpty()) {
						messageBuffer.append(" id=\"").append(e01CommandDatas_id).append("\"");
					}
					// Value, min and max go only with the INCREASE command, matched
					// case-insensitively; min and max are each optional.
					if (e01CommandDatas_cmd.equalsIgnoreCase(ECommandName.INCREASE.name())) {
						messageBuffer.append(" value=\"").append(tmpData.getAtomicValue()).append("\"");
						if(tmpData.getAtomicMin() != null){
							messageBuffer.append(" ").append(E01_ATOMIC_MIN).append("=\"").append(tmpData.getAtomicMin().toString()).append("\"");
						}
						if(tmpData.getAtomicMax() != null){
							messageBuffer.append(" ").append(E01_ATOMIC_MAX).append("=\"").append(tmpData.getAtomicMax().toString()).append("\"");
						}
					}
					messageBuffer.append(" />");
				} else {
					// Each key object opens an element that stays open: the first opens message
					// and the rest open foreign. The data element sits inside the last one, so
					// three key objects give message, foreign, foreign, data, then two foreign
					// closings and the message closing.
					int key_size = tmpData.getEKeyObjects().size();
					for (int j = 0; j < key_size; j++) {
						if (j == 0) { // first key object opens the message, the rest are foreign
							messageBuffer.append("<message ").append("command=\"").append(e01CommandDatas_cmd).append("\" ").append("id=\"").append(e01CommandDatas_id).append("\" ");
							if(tmpData.getExpire() != null){
								if(tmpData.getExpire() >= 0){
									messageBuffer.append("expire=\"").append(tmpData.getExpire()).append("\" ");
								}
								else{
									throw new MessageBuilderException("E01 expire time cannot be negative integer.");
								}
							}
						} else {
							messageBuffer.append("<foreign ");
						}

						messageBuffer.append("objecttype =\"").append(tmpData.getEKeyObjects().get(j).getObjectType()).append("\" ")
						.append("key0=\"").append(chkKey(tmpData.getEKeyObjects().get(j).getKey0())).append("\" ")
						.append("key1=\"").append(e01BackwardCompat(tmpData.getEKeyObjects().get(j).getKey1())).append("\" ")
						.append("key2=\"").append(e01BackwardCompat(tmpData.getEKeyObjects().get(j).getKey2())).append("\" ")
						.append("key3=\"").append(e01BackwardCompat(tmpData.getEKeyObjects().get(j).getKey3())).append("\" ")
						.append("key4=\"").append(e01BackwardCompat(tmpData.getEKeyObjects().get(j).getKey4())).append("\" ")
						.append(">");

						// Data is written once, inside the innermost element.
						if (j == key_size - 1) {
							messageBuffer.append("<data value=\"")
							.append(CallerFacade.isOutgoingMsgEncode() ? XML.encode(tmpData.getData()) : tmpData.getData())
							.append("\"/>");
						}
					}

					// Starts at 1 because the first key object opened message, not foreign.
					for (int j = 1; j < key_size; j++) {
						messageBuffer.append("</foreign>");
					}
					messageBuffer.append("</message>");
				}
			}
		}
	}

	/**
	 * To get result message ( message after build )
	 * 
	 * @return result of building message
	 */
	public String getResultMessage() {
		return resultMessage;
	}

	public void setEquinoxProperties(EquinoxProperties equinoxProps) {
		equinoxProperties = equinoxProps;
	}

	public String getE01Invoke() {
		return e01Invoke;
	}
	public void setE01Invoke(String e01Invoke) {
		this.e01Invoke = e01Invoke;
	}
	
	// An IP address key becomes its binary form; with a /prefix suffix it is cut to the prefix length
	private String chkKey(final String key0){
		String fixKey0 = "";
		String ip = "";
		String chunk = "";
		
		// Plain IPv4 is tested before the subnet form; each octet is converted by
		// NumberConversion.DecimalToBinary and the results are concatenated.
		if(RegularMachine.matches(EC_REGEX_IPV4, key0)){
			String[] arrKey0 = key0.split("\\" + DOT);
			StringBuilder fix = new StringBuilder();
			try{
				// An address that does not split into exactly four parts, or whose conversion
				// fails, leaves the result "" with only a warning logged.
				if(arrKey0.length == 4){
					fix.append(NumberConversion.DecimalToBinary(arrKey0[0]));
					fix.append(NumberConversion.DecimalToBinary(arrKey0[1]));
					fix.append(NumberConversion.DecimalToBinary(arrKey0[2]));
					fix.append(NumberConversion.DecimalToBinary(arrKey0[3]));
					fixKey0 = fix.toString();
				}
			} catch (NumberConversionException e) {
				ECLog.w("", e);
			}
		}
		else if(RegularMachine.matches(EC_REGEX_IPV4_WITH_SUBNET, key0)){
			String[] firstSlash = key0.split("/");
			ip = firstSlash[0];
			chunk = firstSlash[1];
			
			StringBuilder fix = new StringBuilder();
			String[] arrKey0 = ip.split("\\" + DOT);
			try{
				if(arrKey0.length == 4){
					fix.append(NumberConversion.DecimalToBinary(arrKey0[0]));
					fix.append(NumberConversion.DecimalToBinary(arrKey0[1]));
					fix.append(NumberConversion.DecimalToBinary(arrKey0[2]));
					fix.append(NumberConversion.DecimalToBinary(arrKey0[3]));
					// The prefix is a length in characters of the concatenated text, so "/24"
					// keeps the first 24 characters. A bad prefix or out-of-range length is caught
					// and yields "".
					fixKey0 = fix.toString().substring(0, Integer.valueOf(chunk));
				}
			}
			catch(Exception e){
				ECLog.w("", e);
			}
		}
		else{
			// A key that is not an address is returned unchanged.
			fixKey0 = key0;
		}
		
		return fixKey0;
	}
	
	/**
	 * With backward compatibility on, a "NULL" key in any letter case becomes ""; any other key is
	 * returned as is, and key must be non-null.
	 */
	private String e01BackwardCompat(final String key){
		if(ConfigLoader.getInstance().isE01BackwardCompat()){
			return key.equalsIgnoreCase("NULL") ? "" : key;
		}
		return key;
	}
	
	/**
	 * Method for create the error message
	 * 
	 * @param msg
	 *            message
	 * @return message in String
	 */
	public static String createErrorMessage(final String msg) {
		// Rewrites the caller's message text into an error reply. Input that
		// ECValidation.isNotNullOrEmpty rejects is returned unchanged.
		String messageToSend = msg;
		if (ECValidation.isNotNullOrEmpty(msg)) {
			String from = "";
			String attributesFrom = XML.extractValueFromAttribute(messageToSend, EQX_MSG_FROM);
			if (!attributesFrom.isEmpty()) {
				// The reply's sender keeps the first dot segment of the original from and adds
				// EC_ES00, so "app.x.1" becomes app, DOT, EC_ES00; an empty from leaves the sender
				// "".
				from = attributesFrom.split("[.]")[0] + DOT + EC_ES00;
			}
			// A 1–2 digit ret becomes "1", request becomes response, and a blank diag gets a fixed
			// text. A non-blank diag is kept.
			messageToSend = messageToSend.replaceAll("\\sret=['\"][0-9]{1,2}[\"']\\s+", " ret=\"1\" ").replaceAll("type=[\"']request[\"']", " type=\"response\" ").replaceAll("diag=[\"'][\\s]*[\"']", " diag=\"ec02 internal error\" ");
			// Swaps direction, so the reply goes to the original sender. These patterns match only
			// values made of word characters and dots with whitespace on both sides.
			messageToSend = messageToSend.replaceAll("\\sto=['\"][\\w\\d.]*['\"]\\s", " to=\"" + attributesFrom + "\" ").replaceAll("\\sfrom=['\"][\\w\\d.]*['\"]\\s", " from=\"" + from + "\" ");
		}
		return messageToSend;
	}

	/**
	 * Changes the given properties in place, then builds them with the empty constructor, so the
	 * reject carries only the header, raw data and instance, with no log, stat, alarm or E01
	 * sections.
	 */
	public static String createRejectMessage(final EquinoxProperties equinoxProp) throws MessageBuilderException {
		if (equinoxProp == null) {
			throw new MessageBuilderException("equinox property is null");
		}

		equinoxProp.setRet("2");
		equinoxProp.setDiag("application error");
		equinoxProp.setFrom(equinoxProp.getApplicationName() + DOT + EC_ES00);

		EquinoxRawData raw;
		List<EquinoxRawData> listOfRawData = equinoxProp.getRawDatas();
		for (int i = 0, max = listOfRawData.size(); i < max; i++) {
			raw = listOfRawData.get(i);
			// Each raw element is sent back to its orig and typed as response; failing to remove
			// orig is only logged.
			raw.setTo(raw.getOrig());
			raw.setType("response");
			try{
				raw.removeAttr("orig");
			} catch(Exception e){
				ECLog.w(e);
			}
		}

		MessageBuilder msgBuilder = new MessageBuilder();
		msgBuilder.setEquinoxProperties(equinoxProp);
		msgBuilder.buildMessage();
		return msgBuilder.getResultMessage();
	}

}
