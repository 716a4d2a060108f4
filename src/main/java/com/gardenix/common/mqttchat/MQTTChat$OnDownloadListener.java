package com.gardenix.common.mqttchat;

/**
 * Download callbacks keyed by the same string the download was started with.
 */
public interface MQTTChat$OnDownloadListener
{
  public abstract void onFinish(String key);
  
  public abstract void onProgress(String key, int current, int total);
}
