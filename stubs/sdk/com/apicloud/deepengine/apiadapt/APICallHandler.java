/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.apicloud.deepengine.apiadapt;

/** What a script engine calls for API attributes and methods, modules and frames. */
public abstract class APICallHandler {

    public abstract void destroy();

    public abstract Object onApiAttrCall(int id);

    public abstract Object onApiMethodCall(int id, APIParams params);

    public abstract Frame onCreateFrame(APIParams params);

    public abstract FrameGroup onCreateFrameGroup(APIParams params);

    public abstract Object onModuleAttrCall(String module, String attr);

    public abstract void onModuleError(String module, String error);

    public abstract Object onModuleMethodCall(String module, String method, APIParams params);

    public abstract Object requireModule(String moduleName);
}
