// Stand-in for Minecraft's MutableComponent (stubs/): translation keys are looked up in every
// assets/*/lang/en_us.json on the classpath; a key with no entry shows as itself.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> language;

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        return withStyle(Style.EMPTY.withColor(formatting));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        this.style = change.apply(this.style);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public void visit(BiConsumer<Style, String> consumer, Style parent) {
        Style own = style.applyTo(parent);
        if (key == null) {
            consumer.accept(own, text);
        } else {
            visitTranslation(consumer, own);
        }
        for (Component sibling : siblings) {
            sibling.visit(consumer, own);
        }
    }

    private void visitTranslation(BiConsumer<Style, String> consumer, Style own) {
        String format = language().getOrDefault(key, key);
        Matcher placeholder = PLACEHOLDER.matcher(format);
        int end = 0;
        int next = 0;
        while (placeholder.find()) {
            consumer.accept(own, format.substring(end, placeholder.start()));
            end = placeholder.end();
            if (placeholder.group(2).equals("%")) {
                consumer.accept(own, "%");
                continue;
            }
            int index = placeholder.group(1) != null ? Integer.parseInt(placeholder.group(1)) - 1 : next++;
            // A missing argument becomes empty text in this stub. The game instead shows the whole
            // format string with its placeholders as written.
            Object arg = index < args.length ? args[index] : "";
            if (arg instanceof Component component) {
                component.visit(consumer, own);
            } else {
                consumer.accept(own, String.valueOf(arg));
            }
        }
        consumer.accept(own, format.substring(end));
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL assets : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                    URI uri = assets.toURI();
                    if (uri.getScheme().equals("jar")) {
                        try {
                            FileSystems.newFileSystem(uri, Map.of());
                        } catch (FileSystemAlreadyExistsException ignored) {
                            // opened by an earlier lookup
                        }
                    }
                    try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                        for (Path file : namespaces.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                            try (Reader reader = Files.newBufferedReader(file)) {
                                language.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return language;
    }
}
