package com.heytap.httpdns.dns

import o_com.heytap.httpdns.domainUnit.DomainUnitEntity
import okhttp3.httpdns.IpInfo

// True when the pair carries a domain unit and a non-empty ip list.
internal object CombineResultCheck : (Pair<DomainUnitEntity?, List<IpInfo>?>?) -> Boolean {
    override fun invoke(data: Pair<DomainUnitEntity?, List<IpInfo>?>?): Boolean {
        // A null ip list counts as empty, so it yields false.
        return data != null && data.first != null && !data.second.isNullOrEmpty()
    }
}
