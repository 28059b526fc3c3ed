// Stand-in for the back end's catalogue: the launch downloads (goods classes, goods, banner pictures), the notices and the pictures' image files.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Seed: goods_classes.json (GoodsBean rows: id, bid = top category 1..6, or a sub-class's parent
 * class id, as the app lists a category's classes by bid; parentid, name, thumb, img, url),
 * goods.json (GoodsDetailBean rows: scate = top category, pcate = class id, ccate = sub-class id),
 * pictures.json (PicturesBean rows: advname, thumb, link) and notices.json (title...).
 * The downloads answer code 1 (what LaunchActivity checks).
 */
public class CatalogApi {

    static void register(Routes r) {
        r.path("/NewApi/downGoodsClass", c -> c.json(Call.envelope(1, "success", Store.list("goods_classes"))));
        r.path("/NewApi/downGoodsInfo", c -> c.json(Call.envelope(1, "success", Store.list("goods"))));
        r.path("/NewApi/downPictures", c -> c.json(Call.envelope(1, "success", Store.list("pictures"))));
        // notices: api.example/api/getGgList (LaunchActivity) and api.shop-app.example/NewApi/getGgList (LoginActivity)
        r.path("/api/getGgList", c -> c.json(Call.envelope(1, "success", Store.list("notices"))));
        r.path("/NewApi/getGgList", c -> c.json(Call.envelope(1, "success", Store.list("notices"))));
        r.prefix("/img/", CatalogApi::image);
    }

    /** Any /img/NAME.png but uploads (EventApi): a small PNG in a colour of its own, so each picture looks different. */
    private static void image(Call c) throws IOException {
        String name = c.path();
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, 160, 90);
        g.setColor(Color.WHITE);
        g.fillRect(10, 70, 140, 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        c.send(200, "image/png", out.toByteArray());
    }
}
