/*
 * Adds no members of its own; all its behaviour comes from BaseModel.
 */
package bririvio.newlife.model;

public class ActivityUploadResponseModel extends BaseModel {
}
