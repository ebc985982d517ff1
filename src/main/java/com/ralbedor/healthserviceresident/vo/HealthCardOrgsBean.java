/*
 * Holds one nearest organisation and a list of organisations, each entry being a pair of string ID
 * and name with plain getters and setters. Nothing is defaulted, so getNearestOrg, getOrgs and the
 * nested getters return null until a value is set.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;
import java.util.List;

public class HealthCardOrgsBean implements Serializable{

    private NearestOrgBean NearestOrg;
    /**
     * Java serialization of this bean works only if the List implementation assigned here is
     * itself Serializable, because the interface type does not guarantee it.
     */
    private List<OrgsBean> Orgs;

    public NearestOrgBean getNearestOrg() {
        return NearestOrg;
    }

    public void setNearestOrg(NearestOrgBean NearestOrg) {
        this.NearestOrg = NearestOrg;
    }

    public List<OrgsBean> getOrgs() {
        return Orgs;
    }

    public void setOrgs(List<OrgsBean> Orgs) {
        this.Orgs = Orgs;
    }

    /**
     * Same shape as OrgsBean but a distinct type, so a nearest-organisation value cannot be put
     * into the Orgs list without copying it.
     */
    public static class NearestOrgBean implements Serializable{

        private String OrgId;
        private String OrgName;

        public String getOrgId() {
            return OrgId;
        }

        public void setOrgId(String OrgId) {
            this.OrgId = OrgId;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String OrgName) {
            this.OrgName = OrgName;
        }
    }

    public static class OrgsBean implements Serializable {

        private String OrgId;
        private String OrgName;

        public String getOrgId() {
            return OrgId;
        }

        public void setOrgId(String OrgId) {
            this.OrgId = OrgId;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String OrgName) {
            this.OrgName = OrgName;
        }
    }
}
