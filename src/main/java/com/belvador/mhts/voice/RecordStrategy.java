/*
 * Contract for a voice recorder: prepare, start, stop, amplitude, file path, cleanup.
 */
package com.belvador.mhts.voice;

public interface RecordStrategy {
	void start();
	void stop();
	void deleteOldFile();
	double getAmplitude();
	void ready();
	String getFilePath();
}
