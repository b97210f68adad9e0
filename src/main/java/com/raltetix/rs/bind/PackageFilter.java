/*
 * Decides whether a package name is a binding target. The name must contain one of the two
 * raltetix prefixes and pass both exclusion checks. The ".aa.second" package also needs
 * isSecondPermEnabled for the service context.
 */
package com.raltetix.rs.bind;

import com.raltetix.rs.util.AppContextHolder;

final class PackageFilter implements PackageMatcher {
    final ServiceBinder service;

    PackageFilter(ServiceBinder service) {
        this.service = service;
    }

    @Override
    public final boolean isTargetPackage(String packageName) {
        // A null packageName throws NullPointerException at the first contains call.
        return (packageName.contains("com.raltetix.rsperm") || packageName.contains("com.raltetix.engine")) && !ServiceBinder.isExcludedPackageA(packageName) && !ServiceBinder.isExcludedPackageB(packageName) && (!packageName.equals("com.raltetix.rsperm.aa.second") || AppContextHolder.isSecondPermEnabled(service.context));
    }
}
