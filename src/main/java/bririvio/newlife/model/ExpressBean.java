/*
 * Models a nested reply. ExpressBean carries status, msg and one ContentBean; ContentBean holds
 * header strings and a list of BOXINFOBean; each BOXINFOBean holds a list of ITEMINFOBean. The
 * nested classes are static, so each level can be built and filled on its own without an enclosing
 * instance. Every value below the top level is a String, quantities included, so callers must
 * parse before doing arithmetic. The list getters return the stored lists themselves, so editing a
 * returned list edits the bean.
 */
package bririvio.newlife.model;

import java.util.List;

public class ExpressBean {

    /**
     * An int, so an unset status reads as 0 rather than null.
     */
    private int status;
    private String msg;
    /**
     * Null until setContent is called; code that walks content, then BOX_INFO, then ITEM_INFO must
     * null-check each level.
     */
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Field names keep their uppercase spelling, and each accessor puts get or set in front of the
     * exact field name, e.g. MSG_ID gives getMSG_ID and setMSG_ID.
     */
    public static class ContentBean {

        private String MSG_ID;
        private String MUID;
        private String RCV_ID;
        private String SND_ID;
        private String SND_DT;
        private String PRODUCTION;
        private String SHP_NOD;
        private String WH_TRS_NO;
        private String SHIPTO_ID;
        private String SHIPTO_ADDR;
        /**
         * Null until set, so check it before iterating; the getter hands back this same list, not
         * a copy.
         */
        private List<BOXINFOBean> BOX_INFO;

        public String getMSG_ID() {
            return MSG_ID;
        }

        public void setMSG_ID(String MSG_ID) {
            this.MSG_ID = MSG_ID;
        }

        public String getMUID() {
            return MUID;
        }

        public void setMUID(String MUID) {
            this.MUID = MUID;
        }

        public String getRCV_ID() {
            return RCV_ID;
        }

        public void setRCV_ID(String RCV_ID) {
            this.RCV_ID = RCV_ID;
        }

        public String getSND_ID() {
            return SND_ID;
        }

        public void setSND_ID(String SND_ID) {
            this.SND_ID = SND_ID;
        }

        public String getSND_DT() {
            return SND_DT;
        }

        public void setSND_DT(String SND_DT) {
            this.SND_DT = SND_DT;
        }

        public String getPRODUCTION() {
            return PRODUCTION;
        }

        public void setPRODUCTION(String PRODUCTION) {
            this.PRODUCTION = PRODUCTION;
        }

        public String getSHP_NOD() {
            return SHP_NOD;
        }

        public void setSHP_NOD(String SHP_NOD) {
            this.SHP_NOD = SHP_NOD;
        }

        public String getWH_TRS_NO() {
            return WH_TRS_NO;
        }

        public void setWH_TRS_NO(String WH_TRS_NO) {
            this.WH_TRS_NO = WH_TRS_NO;
        }

        public String getSHIPTO_ID() {
            return SHIPTO_ID;
        }

        public void setSHIPTO_ID(String SHIPTO_ID) {
            this.SHIPTO_ID = SHIPTO_ID;
        }

        public String getSHIPTO_ADDR() {
            return SHIPTO_ADDR;
        }

        public void setSHIPTO_ADDR(String SHIPTO_ADDR) {
            this.SHIPTO_ADDR = SHIPTO_ADDR;
        }

        public List<BOXINFOBean> getBOX_INFO() {
            return BOX_INFO;
        }

        public void setBOX_INFO(List<BOXINFOBean> BOX_INFO) {
            this.BOX_INFO = BOX_INFO;
        }

        public static class BOXINFOBean {

            private String BOX_ID;
            private String BX_TP;
            /**
             * Follows the same rule as BOX_INFO: null until set and returned without copying.
             */
            private List<ITEMINFOBean> ITEM_INFO;

            public String getBOX_ID() {
                return BOX_ID;
            }

            public void setBOX_ID(String BOX_ID) {
                this.BOX_ID = BOX_ID;
            }

            public String getBX_TP() {
                return BX_TP;
            }

            public void setBX_TP(String BX_TP) {
                this.BX_TP = BX_TP;
            }

            public List<ITEMINFOBean> getITEM_INFO() {
                return ITEM_INFO;
            }

            public void setITEM_INFO(List<ITEMINFOBean> ITEM_INFO) {
                this.ITEM_INFO = ITEM_INFO;
            }

            /**
             * Leaf of the tree: plain strings with no link back to the box or content that holds
             * them.
             */
            public static class ITEMINFOBean {

                private String ITEM_CD;
                /**
                 * PACK_QTY and COUNT are text, so "12" must go through Integer.parseInt, which
                 * throws NumberFormatException on null and on non-numeric text.
                 */
                private String PACK_QTY;
                private String NAME;
                private String COUNT;
                /**
                 * realCount is the only camel-case field in the tree, so its accessors are
                 * getRealCount and setRealCount rather than an uppercase form.
                 */
                private String realCount;

                public String getITEM_CD() {
                    return ITEM_CD;
                }

                public void setITEM_CD(String ITEM_CD) {
                    this.ITEM_CD = ITEM_CD;
                }

                public String getPACK_QTY() {
                    return PACK_QTY;
                }

                public void setPACK_QTY(String PACK_QTY) {
                    this.PACK_QTY = PACK_QTY;
                }

                public String getNAME() {
                    return NAME;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                public String getCOUNT() {
                    return COUNT;
                }

                public void setCOUNT(String COUNT) {
                    this.COUNT = COUNT;
                }

                public String getRealCount() {
                    return realCount;
                }

                public void setRealCount(String realCount) {
                    this.realCount = realCount;
                }
            }
        }
    }
}
