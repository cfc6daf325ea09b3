/*
 * Static checks on parsed configuration and raw input. Each validate overload tests fields in a
 * fixed order and throws ECValidationException (or FileExistException) at the first failure, so a
 * call reports at most one problem and otherwise returns normally or true. The is... helpers
 * return booleans and never throw, except isValidFileSize, which throws. Regex constants come from
 * the implemented constant interfaces.
 */
package ec02.utils;

import ec02.af.data.EquinoxRawData;
import ec02.data.AFLogConf;
import ec02.data.Log3rdParty;
import ec02.exception.ECValidationException;
import ec02.exception.FileExistException;
import ec02.interfaces.constant.IConfiguration;
import ec02.interfaces.constant.IConstant;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implementing IConfiguration and IConstant lets constants such as EC_REGEX_LOG_LEVEL be used
 * without qualification.
 */
public class ECValidation<T> implements IConfiguration, IConstant
{
	public static boolean isNotNullOrEmpty(List<EquinoxRawData> rawData)
	{
		if (rawData != null && !rawData.isEmpty()) {
			return true;
		}
		return false;
	}
	
	public static boolean isNullOrEmpty(List<EquinoxRawData> rawData)
	{
		return rawData == null || rawData.isEmpty();
	}
	
	/**
	 * Elements are checked in list order and an empty list passes. For each element, to, name,
	 * type and ctype are tested in that order, and the first null or empty one throws with its
	 * tag.
	 */
	public static void validate(List<EquinoxRawData> eqxRawData) throws ECValidationException {
		for (EquinoxRawData rawData : eqxRawData) {
			if (isNullOrEmpty(rawData.getTo())) {
				throw new ECValidationException("<to> value not found");
			}
			if (isNullOrEmpty(rawData.getName())) {
				throw new ECValidationException("<name> value not found");
			}
			if (isNullOrEmpty(rawData.getType())) {
				throw new ECValidationException("<type> value not found");
			}
			if (isNullOrEmpty(rawData.getCType())) {
				throw new ECValidationException("<ctype> value not found");
			}
		}
	}
	
	/**
	 * Needs a non-empty logName and five non-empty properties, then rejects the config if its
	 * target file already exists. It returns true only when nothing was thrown.
	 */
	public static boolean validate(AFLogConf logConf) throws ECValidationException, FileExistException {
		// logName type string 
		if (logConf.getLogName().isEmpty()) throw new ECValidationException("logName not found");
		if (logConf.getProperties("LogLevel").isEmpty()) throw new ECValidationException(logConf.getLogName() + " : <LogLevel> not found");
		if (logConf.getProperties("Filename").isEmpty()) throw new ECValidationException(logConf.getLogName() + " : <Filename> not found");
		if (logConf.getProperties("TargetDirectory") .isEmpty()) throw new ECValidationException(logConf.getLogName() + " : <TargetDirectory> not found");
		if (logConf.getProperties("LogPattern").isEmpty()) throw new ECValidationException(logConf.getLogName() + " : <LogPattern> not found");
		if (logConf.getProperties("DatePattern").isEmpty()) throw new ECValidationException(logConf.getLogName() + " : <DatePattern> not found");
		// For example, TargetDirectory "/var/log" and Filename "app.log" give "/var/log/app.log".
		String filePath = logConf.getProperties("TargetDirectory") + "/" + logConf.getProperties("Filename");
		File f = new File(filePath);
		// isFile is false for directories and missing paths, so only an existing regular file
		// triggers the exception.
		if (f.isFile()) {
			// throw exception : File is existed
			throw new FileExistException(logConf.getLogName() + " : file name is existed");
		}
		return true;
	}
	
	/**
	 * HomeDirectory must be present with a non-empty "value" entry. Any of the keys Application,
	 * Listener or Library causes rejection, with the key itself as the message.
	 */
	public static boolean validate(Map<String, Map<String, String>> coldPrefileData) throws ECValidationException {
		// configuration map must not be null or empty
		if (coldPrefileData == null || coldPrefileData.isEmpty()) {
			throw new ECValidationException("cold configuration value not found");
		}
		if (!coldPrefileData.containsKey("HomeDirectory")) {
			throw new ECValidationException("HomeDirectory NOT FOUND");
		}
		if (!coldPrefileData.get("HomeDirectory").containsKey("value") || coldPrefileData.get("HomeDirectory").get("value").isEmpty()) {
			throw new ECValidationException("value:value" + " NOT FOUND");
		}
		if (coldPrefileData.containsKey("Application")) {
			throw new ECValidationException("Application");
		}
		if (coldPrefileData.containsKey("Listener")) {
			throw new ECValidationException("Listener");
		}
		if (coldPrefileData.containsKey("Library")) {
			throw new ECValidationException("Library");
		}
		return true;
	}
	
	/**
	 * Each entry maps a package name to a level. The level is uppercased before matching, so
	 * "debug" and "DEBUG" are judged alike. An empty map returns true.
	 */
	public static boolean validate(Log3rdParty log3rdParty) throws ECValidationException {
		Iterator<Map.Entry<String, String>> iter = log3rdParty.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			if (entry.getKey().isEmpty()) throw new ECValidationException("3rd party package not found");
			if (!entry.getValue().toUpperCase().matches(EC_REGEX_LOG_LEVEL)) throw new ECValidationException(entry.getKey() + " : level is not valid");
		}
		return true;
	}
	
	public static boolean isPositiveNumber(String num) {
		// Null and empty return false before the regex, so RegularMachine never receives null.
		if (num == null || num.isEmpty()) {
			return false;
		}
		return RegularMachine.matches(EC_REGEX_POSITIVE_NUMBER, num);
	}
	
	public static void isValidFileSize(String maxFileSize) throws ECValidationException {
		// Null, empty and non-matching values all raise the same exception, whose message states
		// the 1GB default.
		if ((maxFileSize == null) || (maxFileSize.isEmpty()) || (!RegularMachine.matches(EC_REGEX_FILE_SIZE, maxFileSize))) {
			throw new ECValidationException("LogMaxFileSize default : 1GB");
		}
	}
	
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}
	
	public static boolean isNotNullOrEmpty(String value) {
		return value != null && !value.isEmpty();
	}
	
	public static boolean isBooleanValue(String value) {
		if (value == null || value.isEmpty()) {
			return false;
		}
		// String.matches requires the whole value to match the pattern, not just a part of it.
		return value.matches(EC_REGEX_BOOLEAN_WORD);
	}
	
	public static boolean isLogLevelConfig(String value) {
		// Any non-null value returns true, including an empty string.
		if (value == null) {
			return false;
		}
		return true;
	}
}
