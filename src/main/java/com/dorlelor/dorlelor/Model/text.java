/*
 * Gathers the data for eight skin measures: pore size, inflammation, wrinkle, pigment, oil,
 * texture, water degree and skin colour. Each measure has a double value, an int stall, a stall
 * text, a question and a tips string, and every measure except skin colour also has a product id
 * and a product list. Identifiers, two ages, a composite score, a completion time and
 * image-directory strings sit beside them. Every field has a plain getter and setter and no method
 * computes or validates, so keeping a measure's fields consistent is up to whoever fills the
 * object. The seven static nested classes share one five-field shape and are the element types of
 * the seven product lists.
 */
package com.dorlelor.dorlelor.Model;

import java.util.List;

public class text {

     /**
      * UserId and Guid are unchecked strings and stay null until their setters run.
      */
     private String UserId;
     private String Guid;
     /**
      * A double, like compositeScore in Result, so copying between the two classes needs no
      * conversion.
      */
     private double CompositeScore;
     /**
      * Eight int stall fields, one per measure, each stored independently of its matching double
      * value field; nothing derives one from the other, and each defaults to 0.
      */
     private int PoreSizeStall;
     private int InflammationStall;
     private int WrinkleStall;
     private int PigmentStall;
     private int OilStall;
     private int TextureStall;
     private int WaterDegreeStall;
     private int SkinColorStall;
     /**
      * Eight double value fields matching the stall fields above; a never-set value reads as 0.0.
      */
     private double PoreSizeValue;
     private double InflammationValue;
     private double TextureValue;
     private double OilValue;
     private double WrinkleValue;
     private double PigmentValue;
     private double WaterDegreeValue;
     private double SkinColorValue;
     /**
      * One stall-text string per measure, eight in all, none of which is tied by code to the int
      * stall it sits beside.
      */
     private String skinColorStallText;
     private String pigmentStallText;
     private String inflammationStallText;
     private String wrinkleStallText;
     private String oilStallText;
     private String waterStallText;
     private String textureStallText;
     private String poreSizeStallText;
     /**
      * Question strings exist for all eight measures; the water one is named waterSkinQuestion, so
      * code that builds getter names from a measure prefix must treat it as a special case.
      */
     private String wrinkleQuestion;
     private String skinColorQuestion;
     private String textureQuestion;
     /**
      * An int, matching realAge in Result.
      */
     private int RealAge;
     private String inflammationQuestion;
     private String waterSkinQuestion;
     private String pigmentQuestion;
     /**
      * Tips exist for all eight measures, but product ids exist for only seven, and skinColor has
      * no product id field.
      */
     private String wrinkleTips;
     private String pigmentTips;
     private String inflammationTips;
     private String oilProductId;
     private String waterProductId;
     private String oilTips;
     private String waterTips;
     private String textureProductId;
     private String wrinkleProductId;
     private String pigmentProductId;
     private String skinColorTips;
     private String inflammationProductId;
     private String poreSizeTips;
     private String textureTips;
     private String poreSizeProductId;
     private String poreSizeQuestion;
     /**
      * ImageName and ResultCompleteTime are plain strings; the completion time is stored unparsed,
      * as it is in Result.
      */
     private String ImageName;
     private String ResultCompleteTime;
     /**
      * productImageDir and testImageDir are free-form strings; nothing here joins them with file
      * names or checks that they exist.
      */
     private String productImageDir;
     private String oilQuestion;
     /**
      * An int here, while mathAge in Result is a String, so moving a value from Result into this
      * class needs a parse that can fail on non-numeric text.
      */
     private int MathAge;
     private String testImageDir;

     /**
      * A standalone int that no other member reads or updates; it defaults to 0.
      */
     private int synthesizeItem;
     /**
      * For fields whose names start with an upper-case letter, the accessors still follow bean
      * naming, so the exposed property is compositeScore.
      */
     public double getCompositeScore() {
          return CompositeScore;
     }

     /**
      * The assignment omits "this." because the parameter differs from the field only in case.
      */
     public void setCompositeScore(double compositeScore) {
          CompositeScore = compositeScore;
     }

     public int getPoreSizeStall() {
          return PoreSizeStall;
     }

     public void setPoreSizeStall(int poreSizeStall) {
          PoreSizeStall = poreSizeStall;
     }

     public int getInflammationStall() {
          return InflammationStall;
     }

     public void setInflammationStall(int inflammationStall) {
          InflammationStall = inflammationStall;
     }

     public String getPoreSizeTips() {
          return poreSizeTips;
     }

     public void setPoreSizeTips(String poreSizeTips) {
          this.poreSizeTips = poreSizeTips;
     }

     /**
      * Returns the stored string unchanged, or null if setGuid was never called.
      */
     public String getGuid() {
          return Guid;
     }

     public void setGuid(String guid) {
          Guid = guid;
     }

     public String getPigmentQuestion() {
          return pigmentQuestion;
     }

     public void setPigmentQuestion(String pigmentQuestion) {
          this.pigmentQuestion = pigmentQuestion;
     }

     public String getInflammationQuestion() {
          return inflammationQuestion;
     }

     public void setInflammationQuestion(String inflammationQuestion) {
          this.inflammationQuestion = inflammationQuestion;
     }

     public String getSkinColorStallText() {
          return skinColorStallText;
     }

     public void setSkinColorStallText(String skinColorStallText) {
          this.skinColorStallText = skinColorStallText;
     }

     /**
      * Reads the standalone counter; it is 0 until setSynthesizeItem runs.
      */
     public int getSynthesizeItem() {
          return synthesizeItem;
     }

     public void setSynthesizeItem(int synthesizeItem) {
          this.synthesizeItem = synthesizeItem;
     }

     public double getTextureValue() {
          return TextureValue;
     }

     public void setTextureValue(double textureValue) {
          TextureValue = textureValue;
     }

     public String getOilStallText() {
          return oilStallText;
     }

     public void setOilStallText(String oilStallText) {
          this.oilStallText = oilStallText;
     }

     public String getWaterStallText() {
          return waterStallText;
     }

     public void setWaterStallText(String waterStallText) {
          this.waterStallText = waterStallText;
     }

     public int getWrinkleStall() {
          return WrinkleStall;
     }

     public void setWrinkleStall(int wrinkleStall) {
          WrinkleStall = wrinkleStall;
     }

     public double getPigmentValue() {
          return PigmentValue;
     }

     public void setPigmentValue(double pigmentValue) {
          PigmentValue = pigmentValue;
     }

     public String getOilProductId() {
          return oilProductId;
     }

     public void setOilProductId(String oilProductId) {
          this.oilProductId = oilProductId;
     }

     /**
      * Reads the index field declared at the very end of the class, which Java allows because
      * field order does not matter for method bodies; it returns 0 until set.
      */
     public int getIndex() {
          return index;
     }

     /**
      * Overwrites index with no range check, so negative values are kept as given.
      */
     public void setIndex(int index) {
          this.index = index;
     }


     public String getWaterSkinQuestion() {
          return waterSkinQuestion;
     }

     public void setWaterSkinQuestion(String waterSkinQuestion) {
          this.waterSkinQuestion = waterSkinQuestion;
     }

     public String getWrinkleQuestion() {
          return wrinkleQuestion;
     }

     public void setWrinkleQuestion(String wrinkleQuestion) {
          this.wrinkleQuestion = wrinkleQuestion;
     }

     public double getWaterDegreeValue() {
          return WaterDegreeValue;
     }

     public void setWaterDegreeValue(double waterDegreeValue) {
          WaterDegreeValue = waterDegreeValue;
     }

     public double getPoreSizeValue() {
          return PoreSizeValue;
     }

     public void setPoreSizeValue(double poreSizeValue) {
          PoreSizeValue = poreSizeValue;
     }

     public int getSkinColorStall() {
          return SkinColorStall;
     }

     public void setSkinColorStall(int skinColorStall) {
          SkinColorStall = skinColorStall;
     }

     public String getWrinkleTips() {
          return wrinkleTips;
     }

     public void setWrinkleTips(String wrinkleTips) {
          this.wrinkleTips = wrinkleTips;
     }

     public String getOilTips() {
          return oilTips;
     }

     public void setOilTips(String oilTips) {
          this.oilTips = oilTips;
     }

     public String getPigmentStallText() {
          return pigmentStallText;
     }

     public void setPigmentStallText(String pigmentStallText) {
          this.pigmentStallText = pigmentStallText;
     }

     public double getWrinkleValue() {
          return WrinkleValue;
     }

     public void setWrinkleValue(double wrinkleValue) {
          WrinkleValue = wrinkleValue;
     }

     public String getPoreSizeQuestion() {
          return poreSizeQuestion;
     }

     public void setPoreSizeQuestion(String poreSizeQuestion) {
          this.poreSizeQuestion = poreSizeQuestion;
     }

     public String getTestImageDir() {
          return testImageDir;
     }

     public void setTestImageDir(String testImageDir) {
          this.testImageDir = testImageDir;
     }


     /**
      * Skin colour is the one measure with a value but no product id or product list in this
      * class.
      */
     public double getSkinColorValue() {
          return SkinColorValue;
     }

     public void setSkinColorValue(double skinColorValue) {
          SkinColorValue = skinColorValue;
     }

     public int getWaterDegreeStall() {
          return WaterDegreeStall;
     }

     public void setWaterDegreeStall(int waterDegreeStall) {
          WaterDegreeStall = waterDegreeStall;
     }

     public String getWrinkleStallText() {
          return wrinkleStallText;
     }

     public void setWrinkleStallText(String wrinkleStallText) {
          this.wrinkleStallText = wrinkleStallText;
     }

     /**
      * Returns 0 when no age has been set, which cannot be told apart from an age actually set to
      * 0.
      */
     public int getRealAge() {
          return RealAge;
     }

     public void setRealAge(int realAge) {
          RealAge = realAge;
     }

     public String getSkinColorTips() {
          return skinColorTips;
     }

     public void setSkinColorTips(String skinColorTips) {
          this.skinColorTips = skinColorTips;
     }

     public String getPoreSizeProductId() {
          return poreSizeProductId;
     }

     public void setPoreSizeProductId(String poreSizeProductId) {
          this.poreSizeProductId = poreSizeProductId;
     }

     public String getProductImageDir() {
          return productImageDir;
     }

     public void setProductImageDir(String productImageDir) {
          this.productImageDir = productImageDir;
     }

     public String getTextureStallText() {
          return textureStallText;
     }

     public void setTextureStallText(String textureStallText) {
          this.textureStallText = textureStallText;
     }

     public int getPigmentStall() {
          return PigmentStall;
     }

     public void setPigmentStall(int pigmentStall) {
          PigmentStall = pigmentStall;
     }

     public String getTextureQuestion() {
          return textureQuestion;
     }

     public void setTextureQuestion(String textureQuestion) {
          this.textureQuestion = textureQuestion;
     }

     public String getTextureProductId() {
          return textureProductId;
     }

     public void setTextureProductId(String textureProductId) {
          this.textureProductId = textureProductId;
     }

     public String getWaterTips() {
          return waterTips;
     }

     public void setWaterTips(String waterTips) {
          this.waterTips = waterTips;
     }

     public String getResultCompleteTime() {
          return ResultCompleteTime;
     }

     public void setResultCompleteTime(String resultCompleteTime) {
          ResultCompleteTime = resultCompleteTime;
     }

     public String getWrinkleProductId() {
          return wrinkleProductId;
     }

     public void setWrinkleProductId(String wrinkleProductId) {
          this.wrinkleProductId = wrinkleProductId;
     }

     public String getOilQuestion() {
          return oilQuestion;
     }

     public void setOilQuestion(String oilQuestion) {
          this.oilQuestion = oilQuestion;
     }

     public String getTextureTips() {
          return textureTips;
     }

     public void setTextureTips(String textureTips) {
          this.textureTips = textureTips;
     }

     public String getInflammationStallText() {
          return inflammationStallText;
     }

     public void setInflammationStallText(String inflammationStallText) {
          this.inflammationStallText = inflammationStallText;
     }

     public int getTextureStall() {
          return TextureStall;
     }

     public void setTextureStall(int textureStall) {
          TextureStall = textureStall;
     }

     public String getSkinColorQuestion() {
          return skinColorQuestion;
     }

     public void setSkinColorQuestion(String skinColorQuestion) {
          this.skinColorQuestion = skinColorQuestion;
     }

     public String getPigmentProductId() {
          return pigmentProductId;
     }

     public void setPigmentProductId(String pigmentProductId) {
          this.pigmentProductId = pigmentProductId;
     }

     public String getInflammationTips() {
          return inflammationTips;
     }

     public void setInflammationTips(String inflammationTips) {
          this.inflammationTips = inflammationTips;
     }

     /**
      * Returns the int MathAge, which is 0 when unset.
      */
     public int getMathAge() {
          return MathAge;
     }

     /**
      * Stores the int as given; there are no bounds and no link to RealAge.
      */
     public void setMathAge(int mathAge) {
          MathAge = mathAge;
     }

     public String getPigmentTips() {
          return pigmentTips;
     }

     public void setPigmentTips(String pigmentTips) {
          this.pigmentTips = pigmentTips;
     }

     public int getOilStall() {
          return OilStall;
     }

     public void setOilStall(int oilStall) {
          OilStall = oilStall;
     }

     /**
      * Returns the name string unchanged; nothing builds a path from it together with
      * testImageDir.
      */
     public String getImageName() {
          return ImageName;
     }

     public void setImageName(String imageName) {
          ImageName = imageName;
     }

     public String getPoreSizeStallText() {
          return poreSizeStallText;
     }

     public void setPoreSizeStallText(String poreSizeStallText) {
          this.poreSizeStallText = poreSizeStallText;
     }

     public double getInflammationValue() {
          return InflammationValue;
     }

     public void setInflammationValue(double inflammationValue) {
          InflammationValue = inflammationValue;
     }

     /**
      * Returns null until setUserId runs, because the field has no initializer.
      */
     public String getUserId() {
          return UserId;
     }

     public void setUserId(String userId) {
          UserId = userId;
     }

     public String getInflammationProductId() {
          return inflammationProductId;
     }

     public void setInflammationProductId(String inflammationProductId) {
          this.inflammationProductId = inflammationProductId;
     }

     public double getOilValue() {
          return OilValue;
     }

     public void setOilValue(double oilValue) {
          OilValue = oilValue;
     }

     public String getWaterProductId() {
          return waterProductId;
     }

     public void setWaterProductId(String waterProductId) {
          this.waterProductId = waterProductId;
     }

     /**
      * The seven product-list fields are declared after the scalar accessors; each stays null
      * until its setter runs, so callers must tell null apart from an empty list.
      */
     private List<PoreSizeProductListBean> poreSizeProductList;

     private List<TextureProductListBean> textureProductList;

     private List<OilProductListBean> oilProductList;

     private List<WaterProductListBean> waterProductList;

     private List<WrinkleProductListBean> wrinkleProductList;

     private List<PigmentProductListBean> pigmentProductList;

     private List<InflammationProductListBean> inflammationProductList;

     /**
      * Returns the stored list itself rather than a copy, so changes a caller makes through it are
      * visible to anyone else holding this object.
      */
     public List<PoreSizeProductListBean> getPoreSizeProductList() {
          return poreSizeProductList;
     }

     /**
      * Keeps the caller's list reference, so later edits the caller makes to that list show
      * through this object.
      */
     public void setPoreSizeProductList(List<PoreSizeProductListBean> poreSizeProductList) {
          this.poreSizeProductList = poreSizeProductList;
     }

     public List<TextureProductListBean> getTextureProductList() {
          return textureProductList;
     }

     public void setTextureProductList(List<TextureProductListBean> textureProductList) {
          this.textureProductList = textureProductList;
     }

     /**
      * Like the other list getters, it hands back the live field reference, or null if no list was
      * set.
      */
     public List< OilProductListBean > getOilProductList() {
          return oilProductList;
     }

     public void setOilProductList(List<OilProductListBean> oilProductList) {
          this.oilProductList = oilProductList;
     }

     public List<WaterProductListBean> getWaterProductList() {
          return waterProductList;
     }

     public void setWaterProductList(List<WaterProductListBean> waterProductList) {
          this.waterProductList = waterProductList;
     }

     public List<WrinkleProductListBean> getWrinkleProductList() {
          return wrinkleProductList;
     }

     public void setWrinkleProductList(List<WrinkleProductListBean> wrinkleProductList) {
          this.wrinkleProductList = wrinkleProductList;
     }

     public List<PigmentProductListBean> getPigmentProductList() {
          return pigmentProductList;
     }

     public void setPigmentProductList(List<PigmentProductListBean> pigmentProductList) {
          this.pigmentProductList = pigmentProductList;
     }

     public List<InflammationProductListBean> getInflammationProductList() {
          return inflammationProductList;
     }

     public void setInflammationProductList(List<InflammationProductListBean> inflammationProductList) {
          this.inflammationProductList = inflammationProductList;
     }

     /**
      * Static, so it can be created without a text instance. Each of the seven nested classes has
      * the same five fields, but they are separate types, so an element of one list cannot be put
      * into another list without copying.
      */
     public static class PoreSizeProductListBean {
          private String productName; // 产品名称
          private int id;             // 产品id
          /**
           * urlCode is an unchecked string that sits beside fileName and guidName without any link
           * to them.
           */
          private String urlCode;
          private String fileName;    // 文件名称
          private String guidName;    // 文件id

          /**
           * Returns the int id, which is 0 for an element whose id was never set.
           */
          public int getId() {
               return id;
          }

          public void setId(int id) {
               this.id = id;
          }

          public String getProductName() {
               return productName;
          }

          public void setProductName(String productName) {
               this.productName = productName;
          }

          public String getUrlCode() {
               return urlCode;
          }

          public void setUrlCode(String urlCode) {
               this.urlCode = urlCode;
          }

          public String getFileName() {
               return fileName;
          }

          public void setFileName(String fileName) {
               this.fileName = fileName;
          }

          public String getGuidName() {
               return guidName;
          }

          public void setGuidName(String guidName) {
               this.guidName = guidName;
          }
     }

     /**
      * Same shape as the pore-size element, used as the element type of textureProductList.
      */
     public static class TextureProductListBean {
          private String productName;
          private int id;
          private String urlCode;
          private String fileName;
          private String guidName;

          public int getId() {
               return id;
          }

          public void setId(int id) {
               this.id = id;
          }

          public String getProductName() {
               return productName;
          }

          public void setProductName(String productName) {
               this.productName = productName;
          }

          public String getUrlCode() {
               return urlCode;
          }

          public void setUrlCode(String urlCode) {
               this.urlCode = urlCode;
          }

          public String getFileName() {
               return fileName;
          }

          public void setFileName(String fileName) {
               this.fileName = fileName;
          }

          public String getGuidName() {
               return guidName;
          }

          public void setGuidName(String guidName) {
               this.guidName = guidName;
          }
     }

     /**
      * Element type of oilProductList, with the same five fields as the other element types.
      */
     public static class OilProductListBean {
          private String productName;
          private int id;
               private String urlCode;
          private String fileName;
          private String guidName;

          public int getId() {
               return id;
          }

          public void setId(int id) {
               this.id = id;
          }

          public String getProductName() {
               return productName;
          }

          public void setProductName(String productName) {
               this.productName = productName;
          }

          public String getUrlCode() {
               return urlCode;
          }

          public void setUrlCode(String urlCode) {
               this.urlCode = urlCode;
          }

          public String getFileName() {
               return fileName;
          }

          public void setFileName(String fileName) {
               this.fileName = fileName;
          }

          public String getGuidName() {
               return guidName;
          }

          public void setGuidName(String guidName) {
               this.guidName = guidName;
          }
     }

     /**
      * Element type of waterProductList; its fields mirror the pore-size element exactly.
      */
     public static class WaterProductListBean {
          private String productName;
          private int id;
          private String urlCode;
          private String fileName;
          private String guidName;

          public int getId() {
               return id;
          }

          public void setId(int id) {
               this.id = id;
          }

          public String getProductName() {
               return productName;
          }

          public void setProductName(String productName) {
               this.productName = productName;
          }

          public String getUrlCode() {
               return urlCode;
          }

          public void setUrlCode(String urlCode) {
               this.urlCode = urlCode;
          }

          public String getFileName() {
               return fileName;
          }

          public void setFileName(String fileName) {
               this.fileName = fileName;
          }

          public String getGuidName() {
               return guidName;
          }

          public void setGuidName(String guidName) {
               this.guidName = guidName;
          }
     }


     /**
      * Element type of wrinkleProductList, again with the shared five fields and plain accessors.
      */
     public static class WrinkleProductListBean {
          private String productName;
          private int id;
          private String urlCode;
          private String fileName;
          private String guidName;

          public int getId() {
               return id;
          }

          public void setId(int id) {
               this.id = id;
          }

          public String getProductName() {
               return productName;
          }

          public void setProductName(String productName) {
               this.productName = productName;
          }

          public String getUrlCode() {
               return urlCode;
          }

          public void setUrlCode(String urlCode) {
               this.urlCode = urlCode;
          }

          public String getFileName() {
               return fileName;
          }

          public void setFileName(String fileName) {
               this.fileName = fileName;
          }

          public String getGuidName() {
               return guidName;
          }

          public void setGuidName(String guidName) {
               this.guidName = guidName;
          }
     }

     /**
      * Element type of pigmentProductList, with the same fields and defaults (null strings, id 0).
      */
     public static class PigmentProductListBean {
          private String productName;
          private int id;
          private String urlCode;
          private String fileName;
          private String guidName;

          public int getId() {
               return id;
          }

          public void setId(int id) {
               this.id = id;
          }

          public String getProductName() {
               return productName;
          }

          public void setProductName(String productName) {
               this.productName = productName;
          }

          public String getUrlCode() {
               return urlCode;
          }

          public void setUrlCode(String urlCode) {
               this.urlCode = urlCode;
          }

          public String getFileName() {
               return fileName;
          }

          public void setFileName(String fileName) {
               this.fileName = fileName;
          }

          public String getGuidName() {
               return guidName;
          }

          public void setGuidName(String guidName) {
               this.guidName = guidName;
          }
     }

     /**
      * Element type of inflammationProductList, the last of the seven identically shaped element
      * classes.
      */
     public static class InflammationProductListBean {
          private String productName;
          private int id;
          private String urlCode;
          private String fileName;
          private String guidName;

          public int getId() {
               return id;
          }

          public void setId(int id) {
               this.id = id;
          }

          public String getProductName() {
               return productName;
          }

          public void setProductName(String productName) {
               this.productName = productName;
          }

          public String getUrlCode() {
               return urlCode;
          }

          public void setUrlCode(String urlCode) {
               this.urlCode = urlCode;
          }

          public String getFileName() {
               return fileName;
          }

          public void setFileName(String fileName) {
               this.fileName = fileName;
          }

          public String getGuidName() {
               return guidName;
          }

          public void setGuidName(String guidName) {
               this.guidName = guidName;
          }
     }

     /**
      * Backs getIndex and setIndex near the top of the class; it is declared last but still starts
      * at 0 like any other int field.
      */
     private int index;
}
