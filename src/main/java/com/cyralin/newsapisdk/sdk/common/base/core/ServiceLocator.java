/*
 * obtain returns whatever the inherited Module create call yields for ServiceLocator.class.
 */
package com.cyralin.newsapisdk.sdk.common.base.core;

import com.cyralin.newsapisdk.framework.init.module.Module;

/*
 * 服务定位器
 */
public abstract class ServiceLocator extends Module {

    public static ServiceLocator obtain() {
        return create(ServiceLocator.class);
    }

}
