/*
 * Holds an engine's settings in an EngineParams and picks the engine mode from them. setParameter
 * and loadParams change the set and getParameter reads it. selectEngineMode weighs engine_mode and
 * engine_type against the global EngineSettings and whether MSC is loaded.
 */
package com.iflytek.engine;

import android.text.TextUtils;

import com.iflytek.a.EngineSettings;
import com.iflytek.c.LocalEngine;
import com.iflytek.msc.MSC;

public abstract class EngineConfig {

	protected EngineParams params;

	public enum EngineMode {
		MSC, 
		PLUS,
		AUTO,
	}

	public EngineConfig() {
		params = new EngineParams();
	}

	// An explicit engine_mode wins; otherwise the global setting, then engine_type decide.
	protected EngineMode selectEngineMode(String engine, LocalEngine auth) {
		String engineMode = getParameter("engine_mode");
		if("msc".equals(engineMode))
			return EngineMode.MSC;
		else if("plus".equals(engineMode))
			return EngineMode.PLUS;
		
		EngineSettings config = EngineSettings.getInstance();
		if (null == config)
			return EngineMode.MSC;

		if (config.getEngineMode() != EngineMode.AUTO)
			return config.getEngineMode() ;

		// Without a loaded MSC library, PLUS is chosen whatever engine_type says.
		if (!MSC.isLoaded()) 
			return EngineMode.PLUS;
		
		String type = getParameter("engine_type");

		// For example, engine_type mix with an available auth engine gives PLUS, while an unset or
		// unknown type gives MSC.
		if ("local".equals(type))
			return EngineMode.PLUS;
		else if ("mix".equals(type)) {
			if (null != auth && auth.isAvailable())
				return EngineMode.PLUS;
			else
				return EngineMode.MSC;
		} 
		else
			return EngineMode.MSC;
	}

	public boolean loadParams(EngineParams params) {
		this.params = params.copy();
		return true;
	}

	public String getParameter(String property) {
		if ("params".equals(property))
			return params.toString();

		return params.getString(property);
	}

	/**
	 * An empty value removes the key and returns remove's result; for the key params it clears
	 * everything.
	 */
	public boolean setParameter(String property, String value) {
		boolean ret = true;
		if (TextUtils.isEmpty(property))
			ret = false;
		else if (property.equals("params")) {
			if (TextUtils.isEmpty(value))
				params.clear();
			else
				params.parse(value);
		} else {
			if (TextUtils.isEmpty(value))
				ret = params.remove(property);
			else
				params.put(property, value);
		}
		return ret;
	}
}
