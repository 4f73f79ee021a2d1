/*
 * Shared constants: directory paths copied from SdkCore when the class loads, network timeouts,
 * memory-cache limits, picture file paths, and intent extra keys.
 */
package com.cyralin.newsapisdk.framework.config;

public class ConfigConstants {

    /**
     * Evaluated once when the class loads, so loading it before the app name is set puts the
     * default name into every path here.
     */
    public static String LOG_DIR         = SdkCore.getInstance().getLogDir();
    public static String UPDATE_DIR      = SdkCore.getInstance().getUpdateDir();
    public static String PIC_DIR         = SdkCore.getInstance().getPicDir();
    public static String CAMERA_CACHE_DIR= SdkCore.getInstance().getCameraCacheDir();
    public static String IMAGE_DIR       = CAMERA_CACHE_DIR;

    public static final int CONNECT_TIMEOUT = 60000;
    public static final int READ_TIMEOUT = 15000;
    public static final int WRITE_TIMEOUT = 15000;
    public static final int IDLE_TIMEOUT = 15000;
    public static final int CALL_TIMEOUT = 60000;
    public static final int MAX_MEMORY_KB = (int)(Runtime.getRuntime().maxMemory() / 1024);
    /**
     * One eighth of the heap ceiling in KB, e.g. a 256 MB limit gives 262144 KB and a 32768 KB
     * cache.
     */
    public static final int CACHE_SIZE_KB = MAX_MEMORY_KB / 8;
    public static final int MAX_CACHE_BYTES = 50 * 1024 * 1024;
    public static final int MAX_CACHE_COUNT = 100;


    public static final String PNG_SUFFIX = ".png";
    public static final String TEMP_PIC_NAME = "temp_pic";
    public static final String PROJECT_USER_NAME = "project_user";
    /**
     * Built from the camera cache directory, e.g. ROOT/camera_cache/project_user.png.
     */
    public static String PROJECT_USER_PIC_PATH = IMAGE_DIR + PROJECT_USER_NAME + PNG_SUFFIX;
    public static String TEMP_PIC_PATH = IMAGE_DIR + TEMP_PIC_NAME + PNG_SUFFIX;




    public static final String EXTRA_RESULT = "name_result";
    public static final String EXTRA_TYPE = "name_type";
    public static final String EXTRA_NUMBER = "name_number";
    public static final String EXTRA_DATA = "name_data";
    public static final String EXTRA_URI = "name_uri";


}
